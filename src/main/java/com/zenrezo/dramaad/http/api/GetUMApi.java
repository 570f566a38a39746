/*
 * Request descriptor whose getApi path resolves against the EasyHttp server; its Bean exposes a
 * single string value from the response.
 */
package com.zenrezo.dramaad.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 友盟配置
 */
public final class GetUMApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/umeng";
    }

    public static final class Bean {

        private String secret;

        public String getSecret() {
            return secret;
        }
    }
}
