/*
 * Request descriptor for the service agreement address, resolved against the EasyHttp server.
 */
package com.zenrezo.dramaad.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 服务协议地址（data 为地址）
 */
public final class getFuWu implements IRequestApi {

    @Override
    public String getApi() {
        return "api/agreement";
    }
}
