/*
 * Drives MainActivity through its tabs. startMain logs in a fixed user in MMKV, opens the activity
 * on a chosen tab and idles the looper; the tests then read pages from the ViewPager's adapter.
 * They cover the four tabs and the kept tab index, the retry-and-fallback path when startup fails,
 * and the exit panel with its native ad. They also cover the home tab's two load modes and the
 * play screen they open, and the history tab's SDK widget. WebFragmentTest reuses startMain and
 * pages.
 */
package com.zenrezo.dramaad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.DPWidgetFragment;
import com.tencent.mmkv.MMKV;
import com.zenrezo.basesdk.AppNames;
import com.zenrezo.dramaad.app.AppApplication;
import com.zenrezo.dramaad.base.FragmentPagerAdapter;
import com.zenrezo.dramaad.other.AppConfig;
import com.zenrezo.dramaad.ui.activity.MainActivity;
import com.zenrezo.dramaad.ui.activity.SpecificDramaPlayActivity;
import com.zenrezo.dramaad.ui.fragment.HistoryFragment;
import com.zenrezo.dramaad.ui.fragment.HomeFragment;
import com.zenrezo.dramaad.ui.fragment.WebFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class MainActivityTest extends AppTest {

    /** An app whose assets can't be read: the drama SDK's settings file is missing. */
    public static final class NoAssetsApp extends AppApplication {
        @Override
        public AssetManager getAssets() {
            // Installed with @Config on startFailureAsksToRetryThenFallsBack only; every other
            // test runs with the normal application.
            return null;
        }
    }

    /**
     * The tab class goes in the "fragmentClass" extra, and the pager opens on that tab. The stored
     * user id u1 and token t1 are what the web tab URLs below end with.
     */
    static ActivityController<MainActivity> startMain(Class<? extends Fragment> tab) {
        MMKV.defaultMMKV().encode(AppNames.USER_ID, "u1");
        MMKV.defaultMMKV().encode(AppNames.USER_TOKEN, "t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("fragmentClass", tab);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static FragmentPagerAdapter<?> pages(MainActivity activity) {
        // The adapter serves the tab fragments by position: 0 home, 1 history, 2 activity web
        // page, 3 mine web page.
        return (FragmentPagerAdapter<?>) ((ViewPager) activity.findViewById(R.id.vp_home_pager)).getAdapter();
    }

    private static DPWidgetFragment widget(Fragment parent) {
        // The SDK widget fragment that HomeFragment or HistoryFragment placed in its own
        // fragment_container.
        return (DPWidgetFragment) parent.getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void startBuildsFourTabsAndKeepsTheTab() {
        ActivityController<MainActivity> controller = startMain(HistoryFragment.class);
        MainActivity activity = controller.get();
        FragmentPagerAdapter<?> pages = pages(activity);
        assertEquals(HomeFragment.class, pages.getItem(0).getClass());
        assertEquals(HistoryFragment.class, pages.getItem(1).getClass());
        // The activity URL appends the user id, then "&userToken=" with the token, then the
        // version. With u1/t1 that gives host + "u1&userToken=t1&v=1.0.0". The mine URL has no
        // user id.
        assertEquals(AppConfig.getH5ActivityHostUrl() + "u1&userToken=t1&v=1.0.0",
                pages.getItem(2).getArguments().getString("url"));
        assertEquals(AppConfig.getH5MineHostUrl() + "&userToken=t1&v=1.0.0",
                pages.getItem(3).getArguments().getString("url"));
        ViewPager pager = activity.findViewById(R.id.vp_home_pager);
        // Page 1, because the activity was started with HistoryFragment as its tab.
        assertEquals(1, pager.getCurrentItem());

        RecyclerView navigation = activity.findViewById(R.id.rv_home_navigation);
        assertEquals(4, navigation.getChildCount());
        // Clicking the fourth navigation item switches the pager to page 3 and marks that item
        // selected.
        navigation.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(navigation.getChildAt(3).isSelected());

        // After recreate the pager is still on page 3, so the chosen tab survives the activity
        // being rebuilt.
        controller.recreate();
        assertEquals(3, ((ViewPager) controller.get().findViewById(R.id.vp_home_pager)).getCurrentItem());
    }

    @Test
    @Config(application = NoAssetsApp.class)
    public void startFailureAsksToRetryThenFallsBack() {
        MainActivity activity = startMain(HomeFragment.class).get();
        Dialog first = dialog();
        // The failure dialog is titled "网络错误". Confirm retries startup, which fails again and
        // shows a new dialog.
        assertEquals("网络错误", text(R.id.tv_message_title));
        click(R.id.tv_ui_confirm);
        assertNotSame(first, dialog());
        assertTrue(dialog().isShowing());
        // Cancelling falls back to four pages. The first is a web page with an empty URL, and
        // HomeFragment is not among the pages (-1).
        click(R.id.tv_ui_cancel);
        FragmentPagerAdapter<?> pages = pages(activity);
        assertEquals(4, pages.getCount());
        assertEquals("", pages.getItem(0).getArguments().getString("url"));
        assertEquals(-1, pages.getFragmentIndex(HomeFragment.class));
    }

    @Test
    public void exitPanelShowsNativeAdAndExits() {
        // A native ad config whose data field is "0". The activity fetches it at start and keeps
        // the result in its nativeAd field.
        server.answer("api/nativeAd", "{\"data\":{\"appid\":\"a1\",\"guanggaowei_id\":\"g1\",\"data\":\"0\"}}");
        MainActivity activity = startMain(HomeFragment.class).get();
        waitFor(() -> ReflectionHelpers.getField(activity, "nativeAd") != null);
        View exit = activity.findViewById(R.id.exit_view);

        // The first back press shows the exit panel with the ad view in native_express_container.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.VISIBLE, exit.getVisibility());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.native_express_container)).getChildCount());
        activity.findViewById(R.id.tv_ui_cancel).performClick();
        assertEquals(View.GONE, exit.getVisibility());
        // A back press right after cancelling leaves the panel hidden. Only after 2 s of looper
        // time does the next press show it again.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.GONE, exit.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.getOnBackPressedDispatcher().onBackPressed();
        activity.findViewById(R.id.tv_ui_confirm).performClick();
        // Confirm does not finish at once; 300 ms of looper time must pass first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeTabLoadsDramaHomeInTheChosenMode() {
        MainActivity activity = startMain(HomeFragment.class).get();
        // The home tab first asks for a load mode with the message "加载模式选择". Confirm picks
        // "common" and cancel picks "specific".
        assertEquals("加载模式选择", text(R.id.tv_message_message));
        click(R.id.tv_ui_confirm);
        DPWidgetFragment common = widget(pages(activity).getItem(0));
        assertEquals("common", common.getParams().getDetailConfig().getMode());
        // In common mode the detail config carries a listener.
        assertTrue(common.getParams().getDetailConfig().getListener() != null);

        // A second activity is started so the cancel button of its mode dialog can be used.
        activity = startMain(HomeFragment.class).get();
        click(R.id.tv_ui_cancel);
        DPWidgetFragment specific = widget(pages(activity).getItem(0));
        assertEquals("specific", specific.getParams().getDetailConfig().getMode());
        DPDrama drama = new DPDrama();
        drama.id = 7;
        drama.title = "剧";
        // Entering drama 7 at episode 2 in specific mode starts SpecificDramaPlayActivity with the
        // drama as JSON, the mode and the index.
        specific.enter(drama, 2);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecificDramaPlayActivity.class.getName(), play.getComponent().getClassName());
        // The JSON holds the fields the test did not set with their defaults: total 0 and index 0.
        assertEquals("{\"id\":7,\"title\":\"剧\",\"total\":0,\"index\":0}", play.getStringExtra("drama"));
        assertEquals("specific", play.getStringExtra("mode"));
        assertEquals(2, play.getIntExtra("index", -1));
        // A null drama starts nothing and shows the "获取短剧信息失败!" toast.
        specific.enter(null, 0);
        assertTrue(ShadowToast.showedToast("获取短剧信息失败!"));
    }

    @Test
    public void specificDramaPlaysFromTheEpisode() {
        // The same three extras the home tab sends. The drama JSON here has only id and title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecificDramaPlayActivity.class)
                .putExtra("drama", "{\"id\":7,\"title\":\"剧\"}").putExtra("mode", "common").putExtra("index", 2);
        SpecificDramaPlayActivity activity = Robolectric.buildActivity(SpecificDramaPlayActivity.class, intent)
                .setup().get();
        DPWidgetFragment detail = (DPWidgetFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // The detail widget is built from the extras: drama id 7, episode index 2, mode "common".
        assertEquals(7, detail.getDrama().id);
        assertEquals(2, detail.getIndex());
        assertEquals("common", detail.getDetailConfig().getMode());
    }

    @Test
    public void historyTabShowsWatchHistory() {
        MainActivity activity = startMain(HistoryFragment.class).get();
        // The history tab's widget is the SDK's history kind.
        assertEquals("history", widget(pages(activity).getItem(1)).getKind());
    }
}
