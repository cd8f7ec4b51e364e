// Stand-in for Baidu OCR's ID-card request (com.baidu.ocr.sdk.model), written from this app's calls;
// the stand-in's recognition never reads it.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class IDCardParams {

    public void setImageFile(File imageFile) {
    }

    public void setIdCardSide(String idCardSide) {
    }

    public void setDetectDirection(boolean detectDirection) {
    }

    public void setImageQuality(int imageQuality) {
    }
}
