// Stand-in for AgentWeb's permission hook: true blocks the request.
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
