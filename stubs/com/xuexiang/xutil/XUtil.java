// Stand-in for the XUtil utility library: keeps the application context.
package com.xuexiang.xutil;

import android.app.Application;
import android.content.Context;

public final class XUtil {
    private static volatile Context context;

    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        return context;
    }
}
