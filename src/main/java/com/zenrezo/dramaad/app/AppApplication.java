/*
 * Sets up process-wide services once: MMKV storage, XUtil, logging, the EasyHttp base server that
 * every IRequestApi path resolves against, and the ActivityManager registry.
 */
package com.zenrezo.dramaad.app;

import android.app.Application;

import com.hjq.http.EasyHttp;
import com.tencent.mmkv.MMKV;
import com.xuexiang.xutil.XUtil;
import com.zenrezo.dramaad.manager.ActivityManager;
import com.zenrezo.dramaad.other.AppConfig;

import timber.log.Timber;

/**
 * desc   : 应用入口
 */
public class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        XUtil.init(this);
        // The guard stops a second call from planting a duplicate tree that would double every log
        // line.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        EasyHttp.setServer(AppConfig.getHostUrl());
        ActivityManager.getInstance().init(this);
    }
}
