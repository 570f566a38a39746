// Stand-in for the XUtil utility library: facts about the running app.
package com.xuexiang.xutil.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import com.xuexiang.xutil.XUtil;

public final class AppUtils {
    public static String getAppName() {
        Context context = XUtil.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static boolean isAppDebug() {
        return (XUtil.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
