/*
 * Covers the splash screen's startup paths. They include the privacy consent dialog with its
 * policy links and two-step refusal, the permission request with full, partial or no grant, and
 * the startup config requests (UM secret, ad debug, splash ad) with their failures. They also
 * cover the emulator check and the move on to login or main, and the web login bridge. Consent,
 * user data and the ad-debug flag live in MMKV, and the server's answers decide each path.
 */
package com.zenrezo.dramaad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.zenrezo.basesdk.AppNames;
import com.zenrezo.dramaad.other.AppConfig;
import com.zenrezo.dramaad.ui.activity.LoginActivity;
import com.zenrezo.dramaad.ui.activity.MainActivity;
import com.zenrezo.dramaad.ui.activity.SplashActivity;
import com.zenrezo.dramaad.ui.dialog.CommonPrivateDialog;
import com.zenrezo.dramaad.ui.dialog.PrivateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SplashActivityTest extends AppTest {

    /**
     * Every runtime permission the splash screen asks for; granting all of them lets startup pass
     * the permission step.
     */
    private static final String[] PERMISSIONS = {"android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO",
            "android.permission.READ_MEDIA_VISUAL_USER_SELECTED", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE"};
    /**
     * UM answer with secret s1, which shows up as appKey=s1 in the UMConfigure log.
     */
    private static final String UM = "{\"data\":{\"secret\":\"s1\"}}";
    /**
     * Splash ad config template. %s fills the inner data field, which the tests set to "0", "3" or
     * "4" to choose a case.
     */
    private static final String SPLASH_AD = "{\"data\":{\"appid\":\"a1\",\"guanggaowei_id\":\"g1\",\"data\":\"%s\"}}";

    /**
     * Built without an intent, unlike AppStartTest's launcher start.
     */
    private static SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Consent given before: permissions granted, then UM, ad debug and splash ad run from the server's answers. */
    private SplashActivity startConsented(String um, String splashAd) {
        // Stored consent skips the privacy dialog.
        MMKV.defaultMMKV().encode(AppNames.IS_AGREE_PRIVATE, true);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        server.answer("api/adDebug", "{\"data\":{\"status\":\"1\"}}");
        // A null answer leaves that path unanswered, so the server replies 404 and the request
        // fails.
        if (um != null) {
            server.answer("api/umeng", um);
        }
        if (splashAd != null) {
            server.answer("api/splashAd", splashAd);
        }
        return start();
    }

    private static Intent startedAfterSplash(SplashActivity activity) {
        // The move on from splash waits for looper time. 1.5 s is long enough here, and the result
        // is null when nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void agreeingStoresConsentAndLinksOpenPolicies() {
        // These answers carry no code field, unlike AppStartTest's, and the URLs are still taken.
        server.answer("api/agreement", "{\"data\":\"http://127.0.0.1/agreement\"}")
                .answer("api/privacy", "{\"data\":\"http://127.0.0.1/privacy\"}");
        SplashActivity activity = start();
        waitFor(() -> AppConfig.PRIVATE_URL.endsWith("/privacy"));
        assertTrue(dialog() instanceof PrivateDialog);
        TextView message = dialog().findViewById(R.id.tv_message_message);
        // The consent message carries two links in order: agreement first, then privacy. Each
        // opens its URL in a started activity.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        links[0].onClick(message);
        assertEquals("http://127.0.0.1/agreement", shadowOf(activity).getNextStartedActivity().getDataString());
        links[1].onClick(message);
        assertEquals("http://127.0.0.1/privacy", shadowOf(activity).getNextStartedActivity().getDataString());

        click(R.id.tv_ui_confirm);
        assertTrue(MMKV.defaultMMKV().decodeBool(AppNames.IS_AGREE_PRIVATE, false));
        // nothing granted and no rationale to show: denied for good, so the settings page opens
        assertTrue(ShadowToast.showedToast("被永久拒绝授权，请手动授予权限"));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void refusingTwiceExitsAndLeftButtonReturnsToConsent() {
        // The URL before the test. Both requests fail below, so it must stay unchanged.
        String protocol = AppConfig.PROTOCOL_URL;
        SplashActivity activity = start();
        // both policy requests fail (the second one follows the first's failure): the URLs stay
        waitFor(() -> server.requests().size() == 2);
        assertEquals(protocol, AppConfig.PROTOCOL_URL);
        PrivateDialog consent = (PrivateDialog) dialog();
        // Refusing once shows CommonPrivateDialog. Its left button, "查看协议", closes it and brings
        // back the consent dialog.
        click(R.id.tv_ui_cancel);
        assertTrue(dialog() instanceof CommonPrivateDialog);
        assertEquals("查看协议", text(R.id.tv_ui_cancel));
        click(R.id.tv_ui_cancel);
        assertTrue(consent.isShowing());
        assertFalse(activity.isFinishing());

        // Refusing again and confirming in the second dialog leads to a third dialog whose confirm
        // button reads "退出应用".
        consent.findViewById(R.id.tv_ui_cancel).performClick();
        click(R.id.tv_ui_confirm);
        assertEquals("退出应用", text(R.id.tv_ui_confirm));
        click(R.id.tv_ui_confirm);
        assertTrue(activity.isFinishing());
        // Refusing never stores consent.
        assertFalse(MMKV.defaultMMKV().decodeBool(AppNames.IS_AGREE_PRIVATE, false));
    }

    @Test
    public void partlyGrantedPermissionsGoOnAfterToasts() {
        MMKV.defaultMMKV().encode(AppNames.IS_AGREE_PRIVATE, true);
        // Only the first permission is granted, and the second has a rationale to show. That gives
        // the partial-grant toast and then the failure toast, and startup still goes on.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS[0]);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(PERMISSIONS[1], true);
        start();
        assertTrue(ShadowToast.showedToast("获取部分权限成功，但部分权限未正常授予"));
        assertTrue(ShadowToast.showedToast("获取权限失败"));
        // Three startup requests are made, and UM is asked only once.
        waitFor(() -> server.requests().size() == 3);
        assertEquals(1, server.requests().stream().filter(p -> p.startsWith("/api/umeng")).count());
    }

    @Test
    public void agreementWithoutDataStillFetchesPrivacy() {
        // A null agreement URL does not stop the privacy request that follows it.
        server.answer("api/agreement", "{\"data\":null}").answer("api/privacy", "{\"data\":\"http://127.0.0.1/privacy2\"}");
        start();
        waitFor(() -> AppConfig.PRIVATE_URL.endsWith("/privacy2"));
    }

    @Test
    public void startupConfigThenSplashAdThenLogin() {
        // Splash ad code "0" places one ad view in splash_container.
        SplashActivity activity = startConsented(UM, String.format(SPLASH_AD, "0"));
        FrameLayout container = activity.findViewById(R.id.splash_container);
        waitFor(() -> container.getChildCount() == 1);
        assertTrue(ShadowLog.getLogsForTag("UMConfigure").get(0).msg.contains("appKey=s1"));
        assertTrue(MMKV.defaultMMKV().decodeBool(AppNames.AD_DEBUG, false));
        // Requests go in order: UM first, then ad debug with a time query, then the splash ad with
        // id 1.
        assertTrue(server.requests().get(1).startsWith("/api/adDebug?time="));
        assertEquals("/api/splashAd?id=1", server.requests().get(2));

        // After 3 s of looper time the ad view is removed again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, container.getChildCount());
        Intent login = startedAfterSplash(activity);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // With no stored token the splash moves on to LoginActivity, with the login host URL plus
        // "?v=1.0.0".
        assertEquals(AppConfig.getH5LoginHostUrl() + "?v=1.0.0", login.getStringExtra("url"));
    }

    @Test
    public void startupErrorPathsGoOnWithoutAd() {
        MMKV.defaultMMKV().encode(AppNames.IS_AGREE_PRIVATE, true);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // A stored token sends the splash to MainActivity even when every config request fails.
        MMKV.defaultMMKV().encode(AppNames.USER_TOKEN, "t1");
        // UM, ad debug and splash requests all fail
        SplashActivity failed = start();
        // Three failed requests and two toasts are expected, and the ad-debug flag stays false.
        waitFor(() -> server.requests().size() == 3 && ShadowToast.shownToastCount() == 2);
        assertFalse(MMKV.defaultMMKV().decodeBool(AppNames.AD_DEBUG, false));
        assertEquals(MainActivity.class.getName(), startedAfterSplash(failed).getComponent().getClassName());

        // no UM secret; splash: no data, code 3 (no network), a blank id
        for (String answer : new String[]{"{\"data\":null}", String.format(SPLASH_AD, "3"),
                "{\"data\":{\"appid\":\" \",\"guanggaowei_id\":\"g1\",\"data\":\"0\"}}"}) {
            // A fresh server for each answer. Each case then starts from an empty request list, so
            // the wait below sees this case's splash request, and stopServer closes the last one.
            server = restart(server);
            SplashActivity activity = startConsented("{\"data\":{}}", answer);
            waitFor(() -> server.requests().stream().filter(p -> p.startsWith("/api/splashAd")).count() > 0);
            // Each case (no splash data, code 3, a blank app id) still moves on from splash, with
            // no ad shown.
            waitFor(() -> startedAfterSplash(activity) != null);
        }
        // The empty UM answer has no secret, which gives the "友盟sdk未配置!!" toast.
        assertTrue(ShadowToast.showedToast("友盟sdk未配置!!"));
    }

    /**
     * Closes the old server first, which also clears the easyhttp.server property, before the new
     * one sets it again.
     */
    private static appserver.AppServer restart(appserver.AppServer old) {
        old.close();
        appserver.AppServer fresh = new appserver.AppServer();
        fresh.start();
        return fresh;
    }

    @Test
    public void emulatorStaysOnSplash() {
        // A fingerprint that starts with "generic" makes the device count as an emulator.
        ShadowBuild.setFingerprint("generic/sdk_gphone/emu");
        SplashActivity activity = startConsented(UM, "{\"data\":null}");
        waitFor(() -> ShadowToast.showedToast("暂不支持模拟器使用!"));
        // On an emulator the splash shows "暂不支持模拟器使用!" and starts nothing.
        assertNull(startedAfterSplash(activity));
    }

    @Test
    public void h5LoginStoresUserAndOpensMain() {
        // The login URL comes from the intent's "url" extra.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("url", "http://127.0.0.1/login")).setup().get();
        // The WebView sits two FrameLayouts deep inside the container.
        WebView web = (WebView) ((FrameLayout) ((FrameLayout) activity.findViewById(R.id.container)).getChildAt(0)).getChildAt(0);
        assertEquals("http://127.0.0.1/login", shadowOf(web).getLastLoadedUrl());
        ((LoginActivity) shadowOf(web).getJavascriptInterface("android")).loginSuccess("u1", "t1");
        // The bridge's loginSuccess stores the user id and token, starts MainActivity and finishes
        // the login screen.
        assertEquals("u1", MMKV.defaultMMKV().decodeString(AppNames.USER_ID));
        assertEquals("t1", MMKV.defaultMMKV().decodeString(AppNames.USER_TOKEN));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
