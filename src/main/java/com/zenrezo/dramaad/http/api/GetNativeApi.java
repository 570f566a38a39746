/*
 * Request descriptor for the native ad config. Its Bean holds the app id and slot id that
 * loadNativeExpressType passes to EasyAD; the banner and splash Beans reuse it.
 */
package com.zenrezo.dramaad.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 原生（退出）广告配置
 */
public final class GetNativeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/nativeAd";
    }

    /** 广告配置：应用 id、广告位 id，data 为广告平台代码 */
    public static class Bean {

        /**
         * Together with guanggaowei_id, this is what EasyAD needs to pick the slot.
         */
        private String appid;
        private String guanggaowei_id;
        private String data;

        public String getAppid() {
            return appid;
        }

        public String getGuanggaowei_id() {
            return guanggaowei_id;
        }

        public String getData() {
            return data;
        }
    }
}
