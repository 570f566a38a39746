/*
 * Tests the web tab inside MainActivity. start opens MainActivity on the WebFragment tab through
 * MainActivityTest's helpers and keeps the controller and activity for lifecycle steps and
 * started-intent checks. The tests cover the page URL and JavaScript bridge, downloads, the back
 * key, reward ads asked for by the page and answered through JavaScript, the banner ad and
 * lifecycle forwarding, logout and restart, and the event-bus waiting dialog.
 */
package com.zenrezo.dramaad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mmkv.MMKV;
import com.zenrezo.basesdk.AppNames;
import com.zenrezo.dramaad.other.AppConfig;
import com.zenrezo.dramaad.ui.activity.MainActivity;
import com.zenrezo.dramaad.ui.activity.RestartActivity;
import com.zenrezo.dramaad.ui.activity.SplashActivity;
import com.zenrezo.dramaad.ui.fragment.WebFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Future;

/** WebFragment as the app shows it: the activity tab (page 2) of MainActivity. */
public class WebFragmentTest extends AppTest {

    /**
     * Set by start; tests use the controller to pause, stop and destroy the activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private WebFragment start() {
        controller = MainActivityTest.startMain(WebFragment.class);
        activity = controller.get();
        // The activity web page is page 2 of the pager.
        return (WebFragment) MainActivityTest.pages(activity).getItem(2);
    }

    private static WebView web(WebFragment fragment) {
        ViewGroup container = (ViewGroup) fragment.findViewById(R.id.container);
        // The WebView is the first child of the first child of the fragment's container.
        return (WebView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void pageLoadsWithBridgeDownloadsAndBackKey() {
        WebFragment fragment = start();
        ShadowWebView web = shadowOf(web(fragment));
        assertEquals(AppConfig.getH5ActivityHostUrl() + "u1&userToken=t1&v=1.0.0", web.getLastLoadedUrl());
        // The fragment itself is the "android" JavaScript interface, so page calls such as showAd
        // and loginOut reach it.
        assertEquals(fragment, web.getJavascriptInterface("android"));
        // A download from the page is handed on as an ACTION_VIEW intent.
        web.getDownloadListener().onDownloadStart("http://127.0.0.1/a.apk", "", "", "", 1);
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        web.setCanGoBack(true);
        // While the WebView has history, the back key is consumed and goes back one page.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, web.getGoBackInvocations());
        // no web history: back reaches the activity, whose exit panel shows without an ad (none configured)
        web.setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The key-up carries FLAG_TRACKING, as a tracked back press does, so the activity handles
        // it as a finished back press.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0,
                KeyEvent.FLAG_TRACKING));
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.exit_view).getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.native_express_container)).getChildCount());
    }

    @Test
    public void rewardAdFromThePageAnswersThePage() {
        WebFragment fragment = start();
        // The ad request's userId is stored in MMKV, and a dialog shows while the reward ad runs.
        fragment.showAd("{\"userId\":\"u9\",\"showError\":0,\"type\":\"csj\",\"appid\":\"a1\",\"guanggaowei_id\":\"g1\"}");
        assertEquals("u9", MMKV.defaultMMKV().decodeString(AppNames.USER_ID));
        assertTrue(dialog().isShowing());
        // A second request while one is in progress is refused with the "请稍后再获取" toast.
        fragment.showAd("{}");
        assertTrue(ShadowToast.showedToast("请稍后再获取"));
        shadowOf(Looper.getMainLooper()).idle();
        // The page gets onRewardResult('1','') and the dialog closes.
        assertEquals("onRewardResult('1','')", shadowOf(web(fragment)).getLastEvaluatedJavascript());
        assertFalse(dialog().isShowing());

        // 10 s of looper time pass before the next request is accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Empty app id with showError 1: the page gets onRewardResult('0', ...), and the error
        // text is shown as a toast.
        fragment.showAd("{\"userId\":\"u9\",\"showError\":1,\"type\":\"ks\",\"appid\":\"\",\"guanggaowei_id\":\"g1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MMKV.defaultMMKV().decodeBool(AppNames.AD_DEBUG, false));
        assertTrue(shadowOf(web(fragment)).getLastEvaluatedJavascript().startsWith("onRewardResult('0',"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("app id or slot id is empty"));
    }

    @Test
    public void bannerLoadsByNetworkCodeAndPageStopsWithTheTab() {
        // Banner config with code "4". The fragment loads one banner view and keeps the loading
        // work in its bannerTask field.
        server.answer("api/bannerAd", "{\"data\":{\"appid\":\"a1\",\"guanggaowei_id\":\"g1\",\"data\":\"4\"}}");
        WebFragment fragment = start();
        ViewGroup banner = (ViewGroup) fragment.findViewById(R.id.banner_layout);
        waitFor(() -> banner.getChildCount() == 1);
        ShadowWebView web = shadowOf(web(fragment));
        // Pausing the activity pauses the WebView. Destroying it destroys the WebView and cancels
        // the banner task.
        controller.pause();
        assertTrue(web.wasOnPauseCalled());
        controller.stop().destroy();
        assertTrue(web.wasDestroyCalled());
        assertTrue(((Future<?>) ReflectionHelpers.getField(fragment, "bannerTask")).isCancelled());
    }

    @Test
    public void loginOutClearsUserAndRestartsAtSplash() {
        // loginOut sets the token and user id to empty strings and starts RestartActivity with
        // FLAG_ACTIVITY_CLEAR_TASK. That activity then starts SplashActivity.
        start().loginOut();
        assertEquals("", MMKV.defaultMMKV().decodeString(AppNames.USER_TOKEN));
        assertEquals("", MMKV.defaultMMKV().decodeString(AppNames.USER_ID));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(RestartActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        RestartActivity restarting = Robolectric.buildActivity(RestartActivity.class, restart).setup().get();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(restarting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eventBusShowsAndHidesTheWaitingDialog() {
        start();
        // Messages on the "tag" bus: "show" opens the waiting dialog and "hide" closes it. Any
        // other text is shown as a toast.
        LiveEventBus.get("tag", String.class).post("show");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog().isShowing());
        LiveEventBus.get("tag", String.class).post("hide");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog().isShowing());
        LiveEventBus.get("tag", String.class).post("广告加载失败");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("广告加载失败", ShadowToast.getTextOfLatestToast());
    }
}
