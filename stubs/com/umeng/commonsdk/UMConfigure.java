// Stand-in for the Umeng analytics SDK: only logs the pre-initialisation, no network.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {
    public static void preInit(Context context, String appKey, String channel) {
        Log.i("UMConfigure", "preInit appKey=" + appKey + " channel=" + channel);
    }
}
