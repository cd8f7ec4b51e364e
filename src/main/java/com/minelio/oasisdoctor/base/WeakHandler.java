/*
 * Handler that holds its owner only through a weak reference, so pending messages do not keep the
 * owner alive. release clears everything still queued.
 */
package com.minelio.oasisdoctor.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * weakHandler
 */
public class WeakHandler<T> extends Handler {

    private WeakReference<T> ref;

    public WeakHandler(T referencer) {
        ref = new WeakReference<T>(referencer);
    }

    @Override
    public void handleMessage(Message msg) {
        T referencer = ref.get();
        // Once the owner has been collected, incoming messages are dropped.
        if (referencer == null) {
            return;
        }
    }

    /***
     *  使用此方法 release handler
     */
    public void release() {
        // A null token matches every callback and message in the queue.
        this.removeCallbacksAndMessages(null);
    }

}
