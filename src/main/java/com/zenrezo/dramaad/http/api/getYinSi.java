/*
 * Request descriptor for the privacy policy address, resolved against the EasyHttp server.
 */
package com.zenrezo.dramaad.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 隐私政策地址（data 为地址）
 */
public final class getYinSi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/privacy";
    }
}
