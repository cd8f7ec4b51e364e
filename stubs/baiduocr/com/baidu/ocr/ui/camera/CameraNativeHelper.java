// Stand-in for Baidu OCR's on-device quality control (com.baidu.ocr.ui.camera): there is none here,
// so there is nothing to load or release.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {

    public static void init(Context context, String token, CameraNativeInitCallback callback) {
    }

    public static void release() {
    }

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }
}
