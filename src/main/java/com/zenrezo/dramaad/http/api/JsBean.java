/*
 * Data the H5 page sends when it asks for a reward ad. initRewardType uses type as the log tag,
 * and appid plus guanggaowei_id to build the EasyAD.
 */
package com.zenrezo.dramaad.http.api;

/**
 * desc   : H5 页面请求激励广告时传来的数据
 */
public final class JsBean {

    private String userId;
    /** 1 为向用户展示广告错误 */
    private int showError;
    /** 广告平台：csj、ylh、bd、ks、tobid */
    private String type;
    private String appid;
    private String guanggaowei_id;

    public String getUserId() {
        return userId;
    }

    public int getShowError() {
        return showError;
    }

    public String getType() {
        return type;
    }

    public String getAppid() {
        return appid;
    }

    public String getGuanggaowei_id() {
        return guanggaowei_id;
    }
}
