/*
 * Hosts an AgentWeb page whose URL comes from the fragment arguments and links it to native ads
 * and stored user state. initData builds the web view, sends downloads to an external viewer, and
 * exposes this fragment to page scripts as "android". It then requests banner settings and starts
 * listening on the "tag" event channel. Page scripts call showAd to run a rewarded ad chosen by
 * type, and loginOut to clear stored credentials and restart the app. A banner reloads on a fixed
 * schedule until onDestroyView cancels it, and the web view's lifecycle follows the fragment
 * through onResume, onPause and onDestroyView.
 */
package com.zenrezo.dramaad.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebViewClient;
import com.tencent.mmkv.MMKV;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.system.ThreadPoolManager;
import com.zenrezo.basesdk.AppNames;
import com.zenrezo.dramaad.R;
import com.zenrezo.dramaad.ad.EasyADController;
import com.zenrezo.dramaad.app.TitleBarFragment;
import com.zenrezo.dramaad.http.api.GetBannerApi;
import com.zenrezo.dramaad.http.api.JsBean;
import com.zenrezo.dramaad.http.model.HttpData;
import com.zenrezo.dramaad.other.CommonWebChromeClient;
import com.zenrezo.dramaad.ui.activity.MainActivity;
import com.zenrezo.dramaad.ui.activity.RestartActivity;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public final class WebFragment extends TitleBarFragment<MainActivity> {

    /**
     * Written by newInstance into the arguments bundle, then passed to getString with the same key
     * in initData to get the start URL.
     */
    private static final String INTENT_KEY_IN_URL = "url";
    /**
     * Target container for every banner load in showBanner.
     */
    private FrameLayout banner_layout;
    /**
     * Guards showAd against overlapping requests. It is set on entry and cleared only by the
     * delayed task 10 seconds later, not when the ad finishes.
     */
    private boolean isLoading=false;

    /**
     * Use this instead of the constructor so the URL travels in the arguments bundle.
     */
    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_KEY_IN_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    private FrameLayout mWebContainer;
    //拦截动作，返回true,拦截本次动作
    private final PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            // Returning false lets every permission request go through without being intercepted.
            return false;
        }
    };

    @Override
    protected void initView() {
        // Runs each time the view is built, so cached page data from earlier sessions is dropped
        // before loading.
        AgentWebConfig.clearDiskCache(getContext());
        mWebContainer = findViewById(R.id.container);
        banner_layout = findViewById(R.id.banner_layout);

    }

    private AgentWeb mAgentWeb;

    private Gson mGson;

    @Override
    protected void initData() {
        mGson = new Gson();
        // Uses the STRICT_CHECK security type and asks before leaving for another app. The page
        // starts loading immediately through go with the URL read from the arguments.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mWebContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件 ，这里不是传入AgentWeb 本身。
                .closeIndicator()
                .setWebViewClient(new WebViewClient())
                .setWebChromeClient(new CommonWebChromeClient())
                .setPermissionInterceptor(mPermissionInterceptor)//设置权限拦截器
                .setMainFrameErrorView(com.just.agentweb.R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的scheme
                .createAgentWeb()
                .ready()
                .go(getString(INTENT_KEY_IN_URL));

        // Any download link is handed to the system as an ACTION_VIEW intent instead of being
        // downloaded inside the WebView.
        mAgentWeb.getWebCreator().getWebView().setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        mAgentWeb.getWebCreator().getWebParentLayout().setBackgroundColor(Color.BLACK);
        // Allows page media to start playing without a tap.
        mAgentWeb.getAgentWebSettings().getWebSettings().setMediaPlaybackRequiresUserGesture(false);
        //注册h5调用安卓方法
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", this);
        initBanner();

        initBus();
    }

    /**
     * 初始化事件总线
     */
    private void initBus() {
        // Observed with this fragment as lifecycle owner, so messages are delivered only while it
        // is active. "show" and "hide" toggle the loading dialog, and any other string is shown as
        // a toast.
        LiveEventBus.get("tag", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String object) {
                if(StringUtils.equals(object,"show")){
                    showDialog();
                }else if(StringUtils.equals(object,"hide")){
                    hideDialog();
                }else{
                    toast(object);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks the WebView history; super handles it only when there is no
        // earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.getWebCreator().getWebView().goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event );
    }

    /**
     * 初始化广告
     */
    private GetBannerApi.Bean bannerBean;
    /**
     * Kept so onDestroyView can stop the repeating banner job.
     */
    private ScheduledFuture<?> bannerTask;
    private void initBanner() {
        // A banner is scheduled only when the response carries data with a non-blank appid and
        // guanggaowei_id. A failed request is ignored and leaves the banner area empty.
        EasyHttp.get(this)
                .api(new GetBannerApi())
                .request(new OnHttpListener<HttpData<GetBannerApi.Bean>>() {

                    @Override
                    public void onHttpSuccess(HttpData<GetBannerApi.Bean> result) {
                        if (result != null && result.getData() != null&&!StringUtils.isEmptyTrim(result.getData().getAppid())&&!StringUtils.isEmptyTrim(result.getData().getGuanggaowei_id())) {
                            bannerBean=result.getData();
                            doShowBanner();
                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                    }
                });

    }

    private void doShowBanner() {
        // Runs first after 1 second, then 600 seconds after each previous run ends, because the
        // delay is fixed rather than the rate. It runs on a pool thread and only hands work to the
        // main thread.
        bannerTask = ThreadPoolManager.get().scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Timber.e("doShowBanner");
                showBanner();
            }
        }, 1, 600, TimeUnit.SECONDS);
    }

    private void showBanner() {

        // bannerBean.getData() chooses the source: "0" gives "csj" with 1, "1" gives "ylh" with 2,
        // "2" gives "bd" with 3, "4" gives "ks" with 5, and "5" gives "tobid" with 6. Values not
        // listed load nothing. A new EasyADController is built on every run, and all of them load
        // into banner_layout.
        post(new Runnable() {
            @Override
            public void run() {
                if (StringUtils.equals(bannerBean.getData(), "0")) {
                    new EasyADController(getActivity())
                            .loadBannerType("csj", bannerBean.getAppid(),
                                    bannerBean.getGuanggaowei_id(),
                                    1,
                                    banner_layout);
                }else if (StringUtils.equals(bannerBean.getData(), "1")) {

                    new EasyADController(getActivity())
                            .loadBannerType("ylh", bannerBean.getAppid(),
                                    bannerBean.getGuanggaowei_id(),
                                    2,
                                    banner_layout);
                }
                else if (StringUtils.equals(bannerBean.getData(), "2")) {
                    new EasyADController(getActivity())
                            .loadBannerType("bd", bannerBean.getAppid(),
                                    bannerBean.getGuanggaowei_id(),
                                    3,
                                    banner_layout);
                }else if (StringUtils.equals(bannerBean.getData(), "3")) {

                }else if (StringUtils.equals(bannerBean.getData(), "4")) {
                    new EasyADController(getActivity())
                            .loadBannerType("ks", bannerBean.getAppid(),
                                    bannerBean.getGuanggaowei_id(),
                                    5,
                                    banner_layout);
                }
                else if (StringUtils.equals(bannerBean.getData(), "5")) {
                    new EasyADController(getActivity())
                            .loadBannerType("tobid", bannerBean.getAppid(),
                                    bannerBean.getGuanggaowei_id(),
                                    6,
                                    banner_layout);
                }
            }
        });

    }

    //h5调用安卓

    @JavascriptInterface
    public void showAd(final String jsonData) {
        // A second call while a request is pending only gets a toast and returns.
        if(isLoading){
            toast("请稍后再获取");
            return;
        }
        isLoading =true;
        showDialog();
        // The dialog and the flag clear after 10000 ms regardless of the ad's outcome. For
        // example, a second call 4 seconds after the first is refused, but one at 11 seconds
        // proceeds.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                hideDialog();
                isLoading =false;
            }
        },10000);
        Timber.e("广告加载-----------showAd------------" + jsonData);
        // The JSON becomes a JsBean. The user id, and whether getShowError() equals 1, are stored
        // in MMKV before the ad starts; showError 1 stores true, and any other value stores false.
        final JsBean bean= mGson.fromJson(jsonData,JsBean.class);
        MMKV.defaultMMKV().encode(AppNames.USER_ID,bean.getUserId());
        MMKV.defaultMMKV().encode(AppNames.AD_DEBUG,bean.getShowError()==1);
        // Reads the value back from MMKV, falling back to the bean's id.
        Timber.e("userId-----------showAd------------%s", MMKV.defaultMMKV().getString(AppNames.USER_ID, bean.getUserId()));
        // Posted to the main thread because JavascriptInterface methods are called on a WebView
        // background thread. The type maps to a controller number as in showBanner (csj 1, ylh 2,
        // bd 3, ks 5, tobid 6), mAgentWeb is passed in, and unlisted types do nothing.
        post(new Runnable() {
            @Override
            public void run() {
                if(StringUtils.equals(bean.getType(),"csj")){
                    new EasyADController(getActivity()).initRewardType(bean,1,mAgentWeb).loadAndShow();
                }else if(StringUtils.equals(bean.getType(),"ylh")){
                    new EasyADController(getActivity()).initRewardType(bean,2,mAgentWeb).loadAndShow();
                }
                else if(StringUtils.equals(bean.getType(),"bd")){
                    new EasyADController(getActivity()).initRewardType(bean,3,mAgentWeb).loadAndShow();
                }else if(StringUtils.equals(bean.getType(),"adset")){
                } else if(StringUtils.equals(bean.getType(),"ks")){
                    new EasyADController(getActivity()).initRewardType(bean,5,mAgentWeb).loadAndShow();
                }else if(StringUtils.equals(bean.getType(),"tobid")){
                    new EasyADController(getActivity()).initRewardType(bean,6,mAgentWeb).loadAndShow();
                }
            }
        });

    }

    @JavascriptInterface
    public void loginOut() {
        // Stores empty strings for the user id and token rather than removing the keys, then
        // restarts through RestartActivity.
        Timber.e("JavascriptInterface---loginOut");
        MMKV.defaultMMKV().encode(AppNames.USER_ID,"");
        MMKV.defaultMMKV().encode(AppNames.USER_TOKEN,"");
        RestartActivity.restart(getActivity());
    }


    @Override
    public void onResume() {
        // The null check covers lifecycle calls made before initData has built mAgentWeb; the web
        // view resumes before super.
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        // The web view pauses before super.onPause, in the reverse order of onResume.
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // cancel(false) stops future banner runs but lets a run already in progress finish. The
        // web view is destroyed before super.onDestroyView.
        if (bannerTask != null)
            bannerTask.cancel(false);
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }

}
