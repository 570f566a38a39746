/*
 * Hosts the H5 login page in AgentWeb and exposes itself to the page as the JS object "android".
 * When the page calls loginSuccess, the id and token are written to MMKV, MainActivity is started
 * and this screen finishes.
 */
package com.zenrezo.dramaad.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.tencent.mmkv.MMKV;
import com.zenrezo.basesdk.AppNames;
import com.zenrezo.dramaad.R;
import com.zenrezo.dramaad.app.AppActivity;
import com.zenrezo.dramaad.other.CommonWebChromeClient;

/**
 * desc   : H5 登录页，页面通过 JS 对象 "android" 交回用户 id 和 token
 */
public final class LoginActivity extends AppActivity {

    private static final String INTENT_KEY_IN_URL = "url";

    private FrameLayout mContainer;
    private AgentWeb mAgentWeb;

    /**
     * Opens the login page at url, which initData later passes to AgentWeb.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, LoginActivity.class).putExtra(INTENT_KEY_IN_URL, url);
        // A non-Activity context has no task to join, so NEW_TASK is needed for startActivity to
        // work.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    protected void initView() {
        mContainer = findViewById(R.id.container);
    }

    @Override
    protected void initData() {
        // Fills the container with a WebView, using the error page layout for main-frame failures
        // and STRICT_CHECK security.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mContainer, new FrameLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setWebViewClient(new WebViewClient())
                .setWebChromeClient(new CommonWebChromeClient())
                .setMainFrameErrorView(com.just.agentweb.R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra(INTENT_KEY_IN_URL));
        // The page must call window.android.loginSuccess; the name here and the page script have
        // to match.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", this);
    }

    /**
     * H5 登录成功
     */
    @JavascriptInterface
    public void loginSuccess(String userId, String userToken) {
        // JS bridge calls arrive off the UI thread, so the storage writes happen here and the
        // navigation moves to the UI thread below.
        MMKV.defaultMMKV().encode(AppNames.USER_ID, userId);
        MMKV.defaultMMKV().encode(AppNames.USER_TOKEN, userToken);
        runOnUiThread(() -> {
            MainActivity.start(this);
            // Finishing removes the login page from the back stack, so back from MainActivity does
            // not return here.
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData has already run in onCreate, so mAgentWeb is set; this forwards resume to the
        // WebView.
        mAgentWeb.getWebLifeCycle().onResume();
    }
}
