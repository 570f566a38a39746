/*
 * Request descriptor for the splash ad config; setId returns this for chaining, and the Bean
 * reuses the native app id and slot id fields.
 */
package com.zenrezo.dramaad.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 开屏广告配置
 */
public final class getSplashAdApi implements IRequestApi {

    private String id;

    @Override
    public String getApi() {
        return "api/splashAd";
    }

    public getSplashAdApi setId(String id) {
        this.id = id;
        return this;
    }

    /** 与原生广告配置同样的字段 */
    public static final class Bean extends GetNativeApi.Bean {
    }
}
