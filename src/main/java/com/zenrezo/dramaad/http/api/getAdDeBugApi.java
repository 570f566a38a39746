/*
 * Request descriptor for the ad debug switch; time is set through a chained setter and the Bean
 * reports the switch state.
 */
package com.zenrezo.dramaad.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 广告调试开关
 */
public final class getAdDeBugApi implements IRequestApi {

    private String time;

    @Override
    public String getApi() {
        return "api/adDebug";
    }

    /**
     * Returns this so the call can be chained while building the request.
     */
    public getAdDeBugApi setTime(String time) {
        this.time = time;
        return this;
    }

    public static final class Bean {

        /** "1" 为开启 */
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
