/*
 * Checks the first start as the launcher makes it. The launch intent comes from the package
 * manager, so it tests the manifest's launcher entry. The server answers both policy requests,
 * SplashActivity is set up, and the test waits for the privacy URL to arrive. The privacy consent
 * dialog must then be showing.
 */
package com.zenrezo.dramaad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.zenrezo.dramaad.other.AppConfig;
import com.zenrezo.dramaad.ui.activity.SplashActivity;
import com.zenrezo.dramaad.ui.dialog.PrivateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app's start as Android makes it: the manifest's launcher activity, first start. Also the README's start. */
public class AppStartTest extends AppTest {

    @Test
    public void launcherOpensSplashWithPrivacyDialog() {
        // Both answers carry code 200. Agreement and privacy are the two paths the splash screen
        // asks for on a first start.
        server.answer("api/agreement", "{\"code\":200,\"data\":\"http://127.0.0.1/agreement\"}")
                .answer("api/privacy", "{\"code\":200,\"data\":\"http://127.0.0.1/privacy\"}");
        // Resolved from the installed package rather than built by hand, so a manifest that names
        // another launcher fails the next assertion.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zenrezo.dramaad");
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(activity.findViewById(R.id.splash_container) != null);
        // The policy URLs are stored in static AppConfig fields once the HTTP answers come back.
        // Waiting on the privacy one also lets the dialog that follows be shown.
        waitFor(() -> AppConfig.PRIVATE_URL.endsWith("/privacy"));
        assertTrue(dialog() instanceof PrivateDialog && dialog().isShowing());
        // Prints a summary of what the user sees: activity, dialog, its message text and the two
        // policy URLs.
        System.out.println("screen: " + activity.getClass().getSimpleName()
                + "\ndialog: " + dialog().getClass().getSimpleName() + ": " + text(R.id.tv_message_message)
                + "\nprotocol: " + AppConfig.PROTOCOL_URL + "\nprivacy: " + AppConfig.PRIVATE_URL);
    }
}
