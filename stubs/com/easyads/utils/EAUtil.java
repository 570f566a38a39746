// Stand-in for the EasyAds ad aggregator SDK: runs work on the main thread.
package com.easyads.utils;

import android.os.Handler;
import android.os.Looper;

import com.easyads.itf.BaseEnsureListener;

public final class EAUtil {

    /** Runs the listener now when on the main thread, else posts it there. */
    public static void switchMainThread(BaseEnsureListener listener) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.ensure();
        } else {
            new Handler(Looper.getMainLooper()).post(listener::ensure);
        }
    }

    private EAUtil() {
    }
}
