/*
 * Hosts the app's main screen: a four-page ViewPager driven by a bottom navigation list, plus an
 * exit card that can show a native ad. Startup runs in a chain: initView binds views, and doInitDp
 * initializes and starts TTAdSdk. Only if that succeeds does it start DPSdk. The result picks
 * initViews(true) for the full tabs, or a retry dialog whose cancel path builds fallback web tabs.
 * Meanwhile initNativeAD fetches the ad config into nativeAd, which showExitView reads when the
 * back button opens the exit card.
 */
package com.zenrezo.dramaad.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.easyads.itf.BaseEnsureListener;
import com.easyads.utils.EAUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.tencent.mmkv.MMKV;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.zenrezo.basesdk.AppNames;
import com.zenrezo.dramaad.R;
import com.zenrezo.dramaad.ad.EasyADController;
import com.zenrezo.dramaad.app.AppActivity;
import com.zenrezo.dramaad.app.AppFragment;
import com.zenrezo.dramaad.base.BaseDialog;
import com.zenrezo.dramaad.base.FragmentPagerAdapter;
import com.zenrezo.dramaad.http.api.GetNativeApi;
import com.zenrezo.dramaad.http.model.HttpData;
import com.zenrezo.dramaad.manager.ActivityManager;
import com.zenrezo.dramaad.other.AppConfig;
import com.zenrezo.dramaad.other.DoubleClickHelper;
import com.zenrezo.dramaad.ui.adapter.NavigationAdapter;
import com.zenrezo.dramaad.ui.dialog.MessageDialog;
import com.zenrezo.dramaad.ui.fragment.HistoryFragment;
import com.zenrezo.dramaad.ui.fragment.HomeFragment;
import com.zenrezo.dramaad.ui.fragment.WebFragment;

import timber.log.Timber;

/**
 * desc   : 主页界面
 */
public final class MainActivity extends AppActivity
        implements NavigationAdapter.OnNavigationListener {

    /**
     * The first key carries the target fragment class in the launch Intent; the second stores the
     * current pager index across state save and restore.
     */
    private static final String INTENT_KEY_IN_FRAGMENT_CLASS = "fragmentClass";
    private static final String INTENT_KEY_IN_FRAGMENT_INDEX = "fragmentIndex";
    /**
     * Read from MMKV in initView and appended into the two web tab URLs built in initViews and
     * initErrorViews.
     */
    private String userId;
    private String userToken;
    private ViewPager mViewPager;
    private RecyclerView mNavigationView;
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;
    private NavigationAdapter mNavigationAdapter;
    private CardView exit_view;
    private FrameLayout native_express_container;
    /**
     * Stays null until initNativeAD succeeds with a non-blank appid and slot id; while null, the
     * exit card opens without loading an ad.
     */
    private GetNativeApi.Bean nativeAd;

    /**
     * 跳转到第一个 tab
     */
    public static void start(Context context) {
        // Passes HomeFragment, which onNewIntent resolves to pager index 0 once the pager is
        // filled.
        start(context, HomeFragment.class);
    }

    /**
     * 跳转到指定 tab
     *
     * @param fragmentClass         fragment tab
     */
    public static void start(Context context, Class<? extends AppFragment<?>> fragmentClass) {

        Intent intent = new Intent(context, MainActivity.class);
        // Stored as a Serializable extra and read back under the same key in onNewIntent.
        intent.putExtra(INTENT_KEY_IN_FRAGMENT_CLASS, fragmentClass);
        // 如果不是在 Activity 中启动的话需要加入新任务栈
        if (!(context instanceof Activity)) {
            // A non-Activity context such as an application context has no task to join, so the
            // Activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initOnBack() {
        // Registered as enabled, so every back press lands here instead of finishing the Activity;
        // leaving the app happens only through the confirm button on the exit card.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // 非连续点击时显示退出广告
                if (!DoubleClickHelper.isOnDoubleClick()) {
                    showExitView();
                }
            }
        });
    }

    private void showExitView() {
        // Runs only when the card is hidden, so repeated back presses while it is shown do not
        // load a second ad; after cancel hides it, the next back press loads again.
        if (exit_view.getVisibility() != View.VISIBLE) {
            exit_view.setVisibility(View.VISIBLE);
            // Every field the loader needs must be non-null and non-blank; otherwise the card is
            // still shown, just without an ad.
            if (nativeAd != null
                    && nativeAd.getAppid() != null
                    && nativeAd.getGuanggaowei_id() != null
                    && nativeAd.getData() != null
                    && !StringUtils.isEmptyTrim(nativeAd.getAppid())
                    && !StringUtils.isEmptyTrim(nativeAd.getData())
                    && !StringUtils.isEmptyTrim(nativeAd.getGuanggaowei_id())) {
                // The ad load adds views into native_express_container, so it is moved onto the
                // main thread.
                EAUtil.switchMainThread(new BaseEnsureListener() {
                    @Override
                    public void ensure() {
                        // The data value selects the channel key and numeric type passed to
                        // loadNativeExpressType; "3" and any value outside "0" to "5" load
                        // nothing.
                        if (StringUtils.equals(nativeAd.getData(), "0")) {
                            //穿山甲
                            new EasyADController(MainActivity.this)
                                    .loadNativeExpressType("csj",1,nativeAd,native_express_container);
                        } else if (StringUtils.equals(nativeAd.getData(), "1")) {
                            //优量汇
                            new EasyADController(MainActivity.this)
                                    .loadNativeExpressType("ylh",2,nativeAd,native_express_container);
                        } else if (StringUtils.equals(nativeAd.getData(), "2")) {
                            //百度
                            new EasyADController(MainActivity.this)
                                    .loadNativeExpressType("bd",3,nativeAd,native_express_container);
                        } else if (StringUtils.equals(nativeAd.getData(), "3")) {
                            //暂无

                        } else if (StringUtils.equals(nativeAd.getData(), "4")) {
                            //快手
                            new EasyADController(MainActivity.this)
                                    .loadNativeExpressType("ks",5,nativeAd,native_express_container);
                        } else if (StringUtils.equals(nativeAd.getData(), "5")) {
                            //集点优
                            new EasyADController(MainActivity.this)
                                    .loadNativeExpressType("tobid",6,nativeAd,native_express_container);
                        }
                    }
                });
            }
        }
    }

    private void exitApp() {
        // The task goes to the background first, then 300 ms later ActivityManager finishes every
        // tracked Activity, so the user does not see the screens close.
        moveTaskToBack(false);
        postDelayed(() -> ActivityManager.getInstance().finishAllActivities(), 300);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Both values are read once here; a later change in MMKV does not reach the already-built
        // tab URLs.
        userId = MMKV.defaultMMKV().decodeString(AppNames.USER_ID);
        userToken = MMKV.defaultMMKV().decodeString(AppNames.USER_TOKEN);
        mViewPager = findViewById(R.id.vp_home_pager);
        mNavigationView = findViewById(R.id.rv_home_navigation);
        exit_view = findViewById(R.id.exit_view);
        native_express_container = findViewById(R.id.native_express_container);
        mNavigationAdapter = new NavigationAdapter(this);
        // Both adapters start empty and are filled only by initViews or initErrorViews once the
        // SDK chain has finished.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        // 当前 item 点击 取消
        findViewById(R.id.tv_ui_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel just hides the card; the app keeps running.
                exit_view.setVisibility(View.GONE);
            }
        });

        // 当前 item 点击 确定
        findViewById(R.id.tv_ui_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitApp();
            }
        });

        // Tabs do not exist until this asynchronous chain calls back, so the pager stays empty
        // until then.
        doInitDp();
    }


    private void doInitDp() {
        Timber.e("AppConfig.getCsjAppId() = " + AppConfig.getCsjAppId());
        EAUtil.switchMainThread(new BaseEnsureListener() {
            @Override
            public void ensure() {

                // TTAdSdk must be initialized before start is called; the app id, app name and
                // debug flag come from AppConfig and AppUtils.
                TTAdSdk.init(getActivity(), new TTAdConfig.Builder()
                        .appId(AppConfig.getCsjAppId())
                        .useTextureView(true).appName(AppUtils.getAppName())
                        .titleBarTheme(1).allowShowNotify(true)
                        .debug(AppUtils.isAppDebug())
                        .directDownloadNetworkType(4, 3)
                        .supportMultiProcess(true)
                        .useMediation(true)
                        .build());

                // Start reports asynchronously; success continues to DPSdk, and failure goes
                // straight to the error path with initViews(false).
                TTAdSdk.start(new TTAdSdk.Callback() {
                    @Override
                    public void success() {
                        Timber.e("csj init success");
                        DPSdkConfig config = new DPSdkConfig.Builder()
                                .debug(AppUtils.isAppDebug())
                                .newUser(false)
                                .aliveSeconds(0)
                                .build();

                        // DPSdk is only initialized after TTAdSdk has started, using the settings
                        // JSON from AppConfig.
                        DPSdk.init(getApplicationContext(), AppConfig.getSettingJson(), config);

                        DPSdk.start(new DPSdk.StartListener() {
                            @Override
                            public void onStartComplete(boolean isSuccess, String msg) {
                                Timber.e("DPSdk" + isSuccess + " ----DPSdk-onStartComplete--- " + msg);
                                // The listener may be invoked off the UI thread, so both outcomes
                                // are posted back with runOnUiThread before touching views.
                                if (isSuccess) {
                                    runOnUiThread(() -> initViews(true));
                                } else {
                                    runOnUiThread(() -> initViews(false));
                                }
                            }
                        });
                    }

                    @Override
                    public void fail(int code, String msg) {
                        Timber.e("csj init fail : code = " + code + " msg = " + msg);
                        runOnUiThread(() -> initViews(false));
                    }
                });
            }
        });

    }

    private void initViews(boolean isSuccess) {
        // On success, the four navigation items are added in the same order as the four fragments
        // below, so navigation position n always matches pager page n for n from 0 to 3.
        if (isSuccess) {
            //底部
            mNavigationAdapter.addItem(new NavigationAdapter.MenuItem(getString(R.string.home_nav_a), ContextCompat.getDrawable(this, R.drawable.home_home_selector)));
            mNavigationAdapter.addItem(new NavigationAdapter.MenuItem(getString(R.string.home_nav_b), ContextCompat.getDrawable(this, R.drawable.home_home_selector)));
            mNavigationAdapter.addItem(new NavigationAdapter.MenuItem(getString(R.string.home_nav_c), ContextCompat.getDrawable(this, R.drawable.home_home_selector)));
            mNavigationAdapter.addItem(new NavigationAdapter.MenuItem(getString(R.string.home_nav_d), ContextCompat.getDrawable(this, R.drawable.home_home_selector)));
            mNavigationAdapter.setOnNavigationListener(this);
            // The adapter is attached only after all items are added.
            mNavigationView.setAdapter(mNavigationAdapter);

            //视屏推荐
            mPagerAdapter.addFragment(HomeFragment.newInstance());
            //历史观看
            mPagerAdapter.addFragment(HistoryFragment.newInstance());
            //活动中心
            mPagerAdapter.addFragment(WebFragment.newInstance(AppConfig.getH5ActivityHostUrl() + userId + "&userToken=" + userToken + "&v=" + AppConfig.getVersionName()));
            //我的
            mPagerAdapter.addFragment(WebFragment.newInstance(AppConfig.getH5MineHostUrl() + "&userToken=" + userToken + "&v=" + AppConfig.getVersionName()));
            // The pager adapter is set after all four fragments exist so that getFragmentIndex in
            // onNewIntent can find the requested class.
            mViewPager.setAdapter(mPagerAdapter);
            // 初始化首页 Fragment
            onNewIntent(getIntent());
        } else {
            // On failure, the user can retry or fall back; nothing has been added to the adapters
            // yet, so a retry through doInitDp cannot duplicate tabs.
            new MessageDialog.Builder(getActivity())
                    .setTitle("网络错误")
                    .setMessage("是否重新加载？")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // Reruns the whole SDK chain, and it ends in initViews again with a
                            // new outcome.
                            doInitDp();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            // Cancel builds the fallback tabs instead of the SDK-backed ones.
                            runOnUiThread(() -> initErrorViews());
                        }
                    })
                    .show();
        }

    }

    /**
     * Fallback layout: the navigation is the same, the first two pages are WebFragments given an
     * empty URL, and the last two pages load the same web URLs as the success path.
     */
    private void initErrorViews() {
        //底部
        mNavigationAdapter.addItem(new NavigationAdapter.MenuItem(getString(R.string.home_nav_a), ContextCompat.getDrawable(this, R.drawable.home_home_selector)));
        mNavigationAdapter.addItem(new NavigationAdapter.MenuItem(getString(R.string.home_nav_b), ContextCompat.getDrawable(this, R.drawable.home_home_selector)));
        mNavigationAdapter.addItem(new NavigationAdapter.MenuItem(getString(R.string.home_nav_c), ContextCompat.getDrawable(this, R.drawable.home_home_selector)));
        mNavigationAdapter.addItem(new NavigationAdapter.MenuItem(getString(R.string.home_nav_d), ContextCompat.getDrawable(this, R.drawable.home_home_selector)));
        mNavigationAdapter.setOnNavigationListener(this);
        mNavigationView.setAdapter(mNavigationAdapter);

        //视屏推荐
        mPagerAdapter.addFragment(WebFragment.newInstance(""));
        //历史观看
        mPagerAdapter.addFragment(WebFragment.newInstance(""));
        //活动中心
        mPagerAdapter.addFragment(WebFragment.newInstance(AppConfig.getH5ActivityHostUrl() + userId + "&userToken=" + userToken + "&v=" + AppConfig.getVersionName()));
        //我的
        mPagerAdapter.addFragment(WebFragment.newInstance(AppConfig.getH5MineHostUrl() + "&userToken=" + userToken + "&v=" + AppConfig.getVersionName()));
        mViewPager.setAdapter(mPagerAdapter);
        // 初始化首页 Fragment
        onNewIntent(getIntent());
    }


    @Override
    protected void initData() {
        // Runs alongside the SDK chain; the exit card only depends on this result at back-press
        // time.
        initNativeAD();
    }

    private void initNativeAD() {
        // Asynchronous GET tied to this Activity; a failure is ignored, which leaves nativeAd
        // null.
        EasyHttp.get(this)
                .api(new GetNativeApi())
                .request(new OnHttpListener<HttpData<GetNativeApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetNativeApi.Bean> data) {
                        if (data != null) {
                            if (data.getData() != null) {
                                if (!StringUtils.isEmptyTrim(data.getData().getAppid())) {
                                    if (!StringUtils.isEmptyTrim(data.getData().getGuanggaowei_id())) {
                                        // Assigned only when both appid and guanggaowei_id are
                                        // non-blank; the data field is checked later, in
                                        // showExitView.
                                        nativeAd = data.getData();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {

                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Called with the launch Intent from initViews and initErrorViews, and also by the system
        // when a running instance is started again.
        super.onNewIntent(intent);
        //根据intent获取要跳转的fragment class 类
        Class<? extends AppFragment<?>> fragmentClass = getSerializable(INTENT_KEY_IN_FRAGMENT_CLASS);
        //根据class类确定fragment在pageAdapter里的位置
        int fragmentIndex = mPagerAdapter.getFragmentIndex(fragmentClass);
        // For example, HistoryFragment resolves to 1 on the success path, so page 1 and navigation
        // item 1 are selected.
        switchFragment(fragmentIndex);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the visible page so onRestoreInstanceState can reselect it.
        outState.putInt(INTENT_KEY_IN_FRAGMENT_INDEX, mViewPager.getCurrentItem());
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key gives getInt's default of 0, which selects the first page.
        switchFragment(savedInstanceState.getInt(INTENT_KEY_IN_FRAGMENT_INDEX));
    }

    /**
     * 切换 Fragment
     */
    private void switchFragment(int index) {
        //如果对应下标没有fragment则不做切换
        if (index == -1) {
            // -1 is the result when the requested fragment class is not in the pager.
            return;
        }
        // Only indexes 0 to 3 match the four tabs; any other value, such as 5, is ignored.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
                mViewPager.setCurrentItem(index);
                // Updates the navigation highlight too, because changing the pager from code does
                // not pass through onNavigationItemSelected.
                mNavigationAdapter.setSelectedPosition(index);
                break;
            default:
                break;
        }
    }

    // Navigation Item SelectedListener
    @Override
    public boolean onNavigationItemSelected(int position) {
        // Taps on positions 0 to 3 move the pager and return true; any other position returns
        // false and leaves the page unchanged.
        switch (position) {
            case 0:
            case 1:
            case 2:
            case 3:
                mViewPager.setCurrentItem(position);
                return true;
            default:
                break;
        }
        return false;
    }

    @NonNull
    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Uses the base status bar setup but switches to light text.
        return super.createStatusBarConfig()
                // 状态栏字体浅色
                .statusBarDarkFont(false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the adapters and the navigation listener drops their references back to this
        // destroyed Activity.
        mViewPager.setAdapter(null);
        mNavigationView.setAdapter(null);
        mNavigationAdapter.setOnNavigationListener(null);
    }

}
