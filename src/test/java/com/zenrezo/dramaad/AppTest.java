/*
 * Base for the app's Robolectric tests. Each test gets a fresh AppServer started before it and
 * closed after it. Helpers let a test idle the main looper until a condition holds and reach the
 * latest shown dialog: its text, and clicks on its buttons. Every helper that takes a view id
 * reads the most recent dialog, so a test must not show a newer one before asking about the older.
 */
package com.zenrezo.dramaad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.zenrezo.dramaad.other.DoubleClickHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import appserver.AppServer;

/** Runs each test under Robolectric with the app's server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Subclasses may replace this with a restarted server. stopServer closes whatever the field
     * holds at the end.
     */
    protected AppServer server;

    @Before
    public void startServer() {
        // app statics outlive a test under Robolectric, while its clock starts again
        ReflectionHelpers.setStaticField(DoubleClickHelper.class, "sLastClickTime", -1500L);
        // A new server per test, so the answers and recorded requests of one test never leak into
        // the next.
        server = new AppServer();
        server.start();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** Idles the main looper until the condition holds (HTTP answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline counts wall-clock time, not Robolectric's paused looper clock.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Idling runs callbacks already posted to the main thread, such as HTTP results handed
            // back from worker threads, before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 5 s");
            }
            try {
                // A short real sleep gives background threads time to post their results before
                // the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static Dialog dialog() {
        // Null when no dialog has been shown in this test. text and click then fail with a
        // NullPointerException.
        return ShadowDialog.getLatestDialog();
    }

    /** Text of a view in the latest dialog. */
    protected static String text(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    protected static void click(int id) {
        dialog().findViewById(id).performClick();
        // Idles after the click so work the click handler posts, like a follow-up dialog, has run
        // when the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
