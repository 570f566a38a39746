/*
 * Runs the startup screen: on first launch it fetches the service and privacy URLs and shows a
 * consent dialog, and once consent is stored in MMKV it requests permissions, fetches analytics
 * and ad-debug settings, then asks the server which splash ad to show. Each step is started from
 * the HTTP or permission callback of the one before it, so the order is fixed: initPermission,
 * initUM, initAdDeBug, isLoadSplash, then either an ad through EasyADController or goHome. The
 * controller hands control back through jumpMain, which also leads to goHome. goHome stops on
 * emulators and otherwise opens the main or login screen after a delay, chosen by the stored user
 * token.
 */
package com.zenrezo.dramaad.ui.activity;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.snail.antifake.jni.EmulatorDetectUtil;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.zenrezo.basesdk.AppNames;
import com.zenrezo.dramaad.R;
import com.zenrezo.dramaad.ad.EasyADController;
import com.zenrezo.dramaad.app.AppActivity;
import com.zenrezo.dramaad.http.api.GetUMApi;
import com.zenrezo.dramaad.http.api.getAdDeBugApi;
import com.zenrezo.dramaad.http.api.getFuWu;
import com.zenrezo.dramaad.http.api.getSplashAdApi;
import com.zenrezo.dramaad.http.api.getYinSi;
import com.zenrezo.dramaad.http.model.HttpData;
import com.zenrezo.dramaad.other.AppConfig;
import com.zenrezo.dramaad.ui.dialog.CommonPrivateDialog;
import com.zenrezo.dramaad.ui.dialog.PrivateDialog;

import java.util.List;

import timber.log.Timber;

/**
 * Implements SplashCallBack so that the controller, which gets this activity as its callback in
 * every loadSplashType call, can hand back control through jumpMain.
 */
public final class SplashActivity extends AppActivity implements EasyADController.SplashCallBack {

    /**
     * The ad container and the logo view are both passed to every loadSplashType call.
     */
    private FrameLayout adContainer;
    private LinearLayout logo;
    /**
     * Created in initView and used only in isLoadSplash, which runs at the end of the HTTP chain.
     */
    private EasyADController adController;

    @Override
    protected int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    protected void initView() {
        adController = new EasyADController(this);
        // Logs the debug flag, package name, version name, version code and host URL at warn
        // level.
        Timber.w("当前是否为调试模式 : " + AppUtils.isAppDebug() +
                "   ---   获取当前应用的包名 : " + AppConfig.getPackageName() +
                "   ---   获取当前应用的版本名 : " + AppConfig.getVersionName() +
                "   ---   获取当前应用的版本码 : " + AppConfig.getVersionCode() +
                "   ---   获取服务器主机地址 : " + AppConfig.getHostUrl()
        );

        adContainer = findViewById(R.id.splash_container);
        logo = findViewById(R.id.ll_logo);
    }


    // 协议文件
    private void getProtocolUrl() {


        // Runs only on the first-run path; the result goes into a static AppConfig field, so it
        // outlives this activity.
        EasyHttp.get(this)
                .api(new getFuWu())
                .request(new OnHttpListener<HttpData<Object>>() {
                    @Override
                    public void onHttpSuccess(HttpData<Object> result) {
                        if (result.getData() != null) {
                            AppConfig.PROTOCOL_URL = result.getData().toString();
                        }
                        // The privacy URL is requested whether the service URL succeeds or fails;
                        // on failure or without data PROTOCOL_URL keeps its previous value.
                        getPrivateUrl();
                    }

                    @Override
                    public void onHttpFail(@NonNull Exception e) {
                        getPrivateUrl();
                    }
                });
    }

    private void getPrivateUrl() {
        EasyHttp.get(this)
                .api(new getYinSi())
                .request(new OnHttpListener<HttpData<Object>>() {
                    @Override
                    public void onHttpSuccess(HttpData<Object> result) {
                        // Set only on success with data; otherwise PRIVATE_URL is left as it was.
                        if (result.getData() != null) {
                            AppConfig.PRIVATE_URL = result.getData().toString();
                        }
                    }

                    // A failed privacy URL request ends the URL chain with no message and no
                    // retry.
                    @Override
                    public void onHttpFail(@NonNull Exception e) {

                    }
                });
    }

    @Override
    protected void initData() {
        // The default of false means a first run, with no key stored yet, takes the consent dialog
        // path.
        if (MMKV.defaultMMKV().decodeBool(AppNames.IS_AGREE_PRIVATE,false)){
            initPermission();
        }else {
            // Both calls start together, and the dialog is shown without waiting for the URL
            // requests to finish.
            getProtocolUrl();
            getPrivacyPolicy();
        }

    }

    private void initPermission() {
        Timber.e("initPermission");
        // All seven permissions are asked for in one request, and the single callback below
        // decides whether startup goes on.
        XXPermissions.with(this)
                .permission("android.permission.READ_MEDIA_IMAGES")
                .permission("android.permission.READ_MEDIA_VIDEO")
                .permission("android.permission.READ_MEDIA_AUDIO")
                .permission("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .permission("android.permission.READ_PHONE_STATE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                        // Only a full grant continues the chain here; what is denied, in part or
                        // in whole, is reported to onDenied, which goes on after an ordinary denial.
                        if (!allGranted) {
                            toast("获取部分权限成功，但部分权限未正常授予");
                            return;
                        }
                        initUM();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                        // A permanent denial opens the system permission settings and does not
                        // call initUM, so startup waits here until the flow is started again.
                        if (doNotAskAgain) {
                            // Logs each permanently denied permission by name.
                            for (int i = 0; i < permissions.size(); i++) {
                                Timber.e("permissions---" + permissions.get(i));
                            }
                            toast("被永久拒绝授权，请手动授予权限");
                            // 如果权限被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getContext(), permissions);
                        } else {
                            // After an ordinary denial startup still goes on to initUM, so the
                            // user is not blocked by refusing.
                            toast("获取权限失败");
                            initUM();
                        }
                    }
                });
    }


    private void isLoadSplash() {
        // The splash ad config is always requested with the fixed id "1".
        EasyHttp.get(this)
                .api(new getSplashAdApi()
                        .setId("1")
                )
                .request(new OnHttpListener<HttpData<getSplashAdApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<getSplashAdApi.Bean> result) {
                        // A missing body, or an appid or slot id that is empty or only whitespace,
                        // skips the ad and goes straight to goHome.
                        if (result == null || result.getData() == null
                                || StringUtils.isEmptyTrim(result.getData().getAppid())
                                || StringUtils.isEmptyTrim(result.getData().getGuanggaowei_id())) {
                            goHome();
                        } else {
                            // The choice of network runs inside post(), so it is deferred instead
                            // of running inline in the HTTP callback.
                            post(() -> {
                                // The server code picks the network name and type number: for
                                // example "0" gives "csj" with 1 and "4" gives "ks" with 5; the
                                // type numbers run 1, 2, 3, 5, 6, and "3" or any unlisted code
                                // goes to goHome.
                                if (StringUtils.equals(result.getData().getData(), "0")) {
                                    adController.loadSplashType("csj", result.getData().getAppid(),
                                            result.getData().getGuanggaowei_id(), 1,
                                            adContainer, logo, true, SplashActivity.this);
                                } else if (StringUtils.equals(result.getData().getData(), "1")) {
                                    adController.loadSplashType("ylh", result.getData().getAppid(),
                                            result.getData().getGuanggaowei_id(), 2,
                                            adContainer, logo, true, SplashActivity.this);
                                } else if (StringUtils.equals(result.getData().getData(), "2")) {
                                    adController.loadSplashType("bd", result.getData().getAppid(),
                                            result.getData().getGuanggaowei_id(), 3,
                                            adContainer, logo, true, SplashActivity.this);
                                } else if (StringUtils.equals(result.getData().getData(), "3")) {
                                    // No network for this code: go on without an ad.
                                    goHome();
                                } else if (StringUtils.equals(result.getData().getData(), "4")) {
                                    adController.loadSplashType("ks", result.getData().getAppid(),
                                            result.getData().getGuanggaowei_id(), 5,
                                            adContainer, logo, true, SplashActivity.this);
                                } else if (StringUtils.equals(result.getData().getData(), "5")) {
                                    adController.loadSplashType("tobid", result.getData().getAppid(),
                                            result.getData().getGuanggaowei_id(), 6,
                                            adContainer, logo, true, SplashActivity.this);
                                } else {
                                    goHome();
                                }
                            });

                        }
                    }

                    @Override
                    public void onHttpFail(@NonNull Exception e) {
                        // On a failed request the app still moves on, then shows the exception
                        // message as a toast.
                        goHome();
                        toast(e.getMessage());
                    }
                });
    }


    //是否跳转主页
    private void goHome() {

        // On an emulator only a toast is shown and no screen is opened, so the user stays on the
        // splash.
        if (EmulatorDetectUtil.isEmulatorFromAll(getApplicationContext())) {
            toast("暂不支持模拟器使用!");
            return;
        }
        // The token itself is never logged: it appears as "***" when present and as an empty
        // string otherwise.
        Timber.e("token :%s", StringUtils.isEmptyTrim(MMKV.defaultMMKV().decodeString(AppNames.USER_TOKEN, "")) ? "" : "***");
        Timber.e("userId :%s", MMKV.defaultMMKV().decodeString(AppNames.USER_ID, ""));

        // A token that is empty or only whitespace counts as absent and leads to the login screen.
        if (!StringUtils.isEmptyTrim(MMKV.defaultMMKV().decodeString(AppNames.USER_TOKEN))) {
            postDelayed(() -> MainActivity.start(getContext()), 1500);
        } else {
            // Both branches wait 1500 ms; the login URL carries the version name, for example
            // version "2.1" gives the H5 login host followed by "?v=2.1".
            postDelayed(() -> LoginActivity.start(getContext(), AppConfig.getH5LoginHostUrl() + "?v=" + AppConfig.getVersionName()), 1500);
        }
    }

    private void initUM() {
        Timber.e("initUM");
        EasyHttp.get(this)
                .api(new GetUMApi())
                .request(new OnHttpListener<HttpData<GetUMApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(@NonNull HttpData<GetUMApi.Bean> result) {
                        //广告调试
                        initAdDeBug();
                        // initAdDeBug has already been started above, so a missing UM config skips
                        // only preInit and does not stop the splash flow.
                        if (result == null || result.getData() == null || result.getData().getSecret() == null) {
                            toast("友盟sdk未配置!!");
                            return;
                        }
                        // Pre-initialises UMConfigure with the server-supplied secret and the
                        // package name as the channel argument.
                        UMConfigure.preInit(getApplicationContext(), result.getData().getSecret(), AppConfig.getPackageName());
                    }

                    @Override
                    public void onHttpFail(@NonNull Exception e) {
                        //广告调试
                        initAdDeBug();
                        toast(e.getMessage());
                    }
                });
    }


    @NonNull
    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Hides both the status bar and the navigation bar while the splash is shown.
        return super.createStatusBarConfig()
                .hideBar(BarHide.FLAG_HIDE_BAR);
    }

    /**
     * 启动初始化
     */
    @Override
    protected void initActivity() {
        // 如果当前 Activity 不是任务的根 Activity
        if (!isTaskRoot()) {
            // When this activity is not the task root and was started from the launcher with
            // ACTION_MAIN, it finishes and skips super.initActivity, so tapping the app icon while
            // the task already has activities does not restart the startup flow.
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        super.initActivity();
    }

    /**
     * The empty body overrides the base back handling, and this class registers nothing of its
     * own.
     */
    @Override
    protected void initOnBack() {
    }

    @Deprecated
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    //广告调试
    private void initAdDeBug() {
        // The current time in milliseconds is sent as the time parameter of each request.
        EasyHttp.get(this)
                .api(new getAdDeBugApi()
                        .setTime("" + System.currentTimeMillis())
                )
                .request(new OnHttpListener<HttpData<getAdDeBugApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(@NonNull HttpData<getAdDeBugApi.Bean> result) {
                        // isLoadSplash is started before the null check, so the splash flow
                        // continues even if the debug response has no data.
                        isLoadSplash();
                        if (result == null || result.getData() == null)
                            return;
                        getAdDeBugApi.Bean data = result.getData();
                        // Stores true only when the status is exactly "1", and false for any other
                        // value.
                        MMKV.defaultMMKV().encode(AppNames.AD_DEBUG, StringUtils.equals("1", data.getStatus()));
                    }

                    @Override
                    public void onHttpFail(@NonNull Exception e) {
                        isLoadSplash();
                    }
                });
    }

    @Override
    public void jumpMain() {
        // Ad completion takes the same path as a failed or skipped ad, including the emulator
        // check and the token check.
        goHome();
    }


    private void getPrivacyPolicy() {
        // The consent dialog's listener receives the index of the chosen option; index 0 starts
        // the refusal dialogs and any other index counts as agreement.
        PrivateDialog mPrivateDialog = new PrivateDialog(this, "感谢您信任并使用我们的APP," +
                "我们非常 重视您的个人信息和隐私保护，在您使用该 软件之前，请您务必阅读并了解我们的“服 务协议” " +
                "和“隐私政策”各条款 ，并充分理 解协议条款内容，包括但不限于：为了向您提 供即时通讯、内容分享、账号登录等服务，我 们需要收集您的设备信息、操作日志等个人信 息，您可以在“设置”中查看、变更、删除、 个人信息并管理您的授权。我们将严格按照您 同意的各项条款使用您的个人信息，我们承诺 未经过您的授权，我们不会使用您的个人信息 用于您未授权的其他途径或目的。您点击“同意或拒绝”，即表示您已阅读并同意更新后的《服务协议》和《隐私政策》", new PrivateDialog.onDialogClickListener() {
            @Override
            public void onclickIntBack(int index) {
                // Index 0 does not exit at once; it opens a second dialog that explains the
                // consequence of refusing.
                if (index == 0) {
                    CommonPrivateDialog mCommonPrivateDialog = new CommonPrivateDialog(SplashActivity.this, new CommonPrivateDialog.onDialogClickListener() {
                        @Override
                        public void onclickIntBack(int index) {
                            // Index 0 here opens a last confirmation dialog, and any other index
                            // takes no action in this listener.
                            if (index == 0) {
                                CommonPrivateDialog mCommonPrivateDialog2 = new CommonPrivateDialog(SplashActivity.this, new CommonPrivateDialog.onDialogClickListener() {
                                    @Override
                                    public void onclickIntBack(int index) {
                                        // Only index 0 in the final dialog closes the activity;
                                        // any other index takes no action here.
                                        if (index == 0) {
                                            finish();
                                        }
                                    }
                                }, "要不要再想想？", "", "再次查看", "退出应用");
                                mCommonPrivateDialog2.show();
                            }
                        }
                    }, "您需要同意本隐私权政策才能继续\n使用本APP", "若您不同意本隐私权政策，很遗憾\n我们将无法为您提供服务。", "查看协议", "仍不同意");
                    mCommonPrivateDialog.show();
                } else {
                    // The flag is written before permissions are requested, so later launches skip
                    // the dialog even if the permission step is interrupted.
                    MMKV.defaultMMKV().encode(AppNames.IS_AGREE_PRIVATE, true);
                    initPermission();
                }
            }
        });
        mPrivateDialog.show();
    }


}
