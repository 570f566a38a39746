// Stand-in for the AgentWeb WebView wrapper: a plain android.webkit.WebView inside a FrameLayout.
package com.just.agentweb;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import java.util.Arrays;

public class AgentWeb {
    public enum SecurityType { DEFAULT_CHECK, STRICT_CHECK }

    private Context context;
    private ViewGroup parent;
    private ViewGroup.LayoutParams layoutParams;
    private WebViewClient viewClient = new WebViewClient();
    private WebChromeClient chromeClient = new WebChromeClient();
    private SecurityType security = SecurityType.DEFAULT_CHECK;
    PermissionInterceptor interceptor;
    int errorLayout;
    int errorClickId = -1;
    DefaultWebClient.OpenOtherPageWays openWays = DefaultWebClient.OpenOtherPageWays.ASK;
    boolean interceptUnknownUrl;
    WebView webView;
    FrameLayout parentLayout;

    private AgentWeb() {
    }

    public static Builder with(Fragment fragment) {
        return with(fragment.requireActivity());
    }

    public static Builder with(Activity activity) {
        AgentWeb web = new AgentWeb();
        web.context = activity;
        return web.new Builder();
    }

    public WebCreator getWebCreator() { return new WebCreator(); }
    public AgentWebSettings getAgentWebSettings() { return new AgentWebSettings(); }
    public JsInterfaceHolder getJsInterfaceHolder() { return new JsInterfaceHolder(); }
    public WebLifeCycle getWebLifeCycle() { return new WebLifeCycle(); }

    /** Runs function('arg1','arg2',...) in the page, on the main thread. */
    public void callJs(String function, String... args) {
        StringBuilder js = new StringBuilder(function).append('(');
        for (int i = 0; i < args.length; i++) {
            String arg = String.valueOf(args[i]).replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            js.append(i > 0 ? ",'" : "'").append(arg).append('\'');
        }
        String code = js.append(')').toString();
        Runnable run = () -> webView.evaluateJavascript(code, null);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            webView.post(run);
        }
    }

    public class Builder {
        public Builder setAgentWebParent(ViewGroup view, ViewGroup.LayoutParams params) {
            parent = view;
            layoutParams = params;
            return this;
        }

        public Builder setMainFrameErrorView(int layoutRes, int clickViewId) {
            errorLayout = layoutRes;
            errorClickId = clickViewId;
            return this;
        }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            openWays = ways;
            return this;
        }

        /**
         * AgentWeb shows a progress indicator unless this is called; this stub never adds one, so
         * the call does nothing.
         */
        public Builder closeIndicator() { return this; }
        public Builder setWebViewClient(WebViewClient c) { viewClient = c; return this; }
        public Builder setWebChromeClient(WebChromeClient c) { chromeClient = c; return this; }
        public Builder setPermissionInterceptor(PermissionInterceptor p) { interceptor = p; return this; }
        public Builder setSecurityType(SecurityType t) { security = t; return this; }
        public Builder interceptUnkownUrl() { interceptUnknownUrl = true; return this; }
        public Builder createAgentWeb() { return this; }
        public Builder ready() { return this; }

        public AgentWeb go(String url) {
            webView = new WebView(context);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            parentLayout = new FrameLayout(context);
            parentLayout.addView(webView, new FrameLayout.LayoutParams(-1, -1));
            parent.addView(parentLayout, layoutParams);
            viewClient.web = AgentWeb.this;
            chromeClient.web = AgentWeb.this;
            webView.setWebViewClient(viewClient);
            webView.setWebChromeClient(chromeClient);
            if (url != null && !url.isEmpty()) {
                webView.loadUrl(url);
            }
            return AgentWeb.this;
        }
    }

    public class WebCreator {
        public WebView getWebView() { return webView; }
        public FrameLayout getWebParentLayout() { return parentLayout; }
    }

    public class AgentWebSettings {
        public WebSettings getWebSettings() { return webView.getSettings(); }
    }

    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            if (security == SecurityType.STRICT_CHECK && Arrays.stream(object.getClass().getMethods())
                    .noneMatch(m -> m.isAnnotationPresent(JavascriptInterface.class))) {
                throw new IllegalArgumentException(name + " has no @JavascriptInterface method");
            }
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class WebLifeCycle {
        public void onResume() {
            webView.onResume();
            webView.resumeTimers();
        }

        /**
         * Unlike AgentWeb, whose onPause also calls WebView.pauseTimers, this only calls
         * WebView.onPause, which does not pause JavaScript, so the page's timers keep running.
         */
        public void onPause() {
            // no pauseTimers(): it would stop every WebView, the one on screen too
            webView.onPause();
        }

        public void onDestroy() {
            webView.destroy();
        }
    }
}
