/*
 * Request descriptor for the banner ad config; the path resolves against the EasyHttp server.
 */
package com.zenrezo.dramaad.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 横幅广告配置
 */
public final class GetBannerApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/bannerAd";
    }

    /** 与原生广告配置同样的字段 */
    public static final class Bean extends GetNativeApi.Bean {
    }
}
