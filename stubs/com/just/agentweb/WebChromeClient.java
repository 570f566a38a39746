// Stand-in for AgentWeb's WebChromeClient: web permission prompts go through the PermissionInterceptor.
package com.just.agentweb;

import android.Manifest;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;

public class WebChromeClient extends android.webkit.WebChromeClient {
    AgentWeb web;

    private boolean blocked(String[] permissions, String action) {
        return web != null && web.interceptor != null
                && web.interceptor.intercept(web.webView.getUrl(), permissions, action);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        callback.invoke(origin, !blocked(location, "location"), false);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (blocked(request.getResources(), "permission")) {
            request.deny();
        } else {
            request.grant(request.getResources());
        }
    }
}
