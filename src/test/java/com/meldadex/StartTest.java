/*
 * Checks what a person sees on starting the app, by launching whatever activity the manifest marks
 * as the launcher rather than a named class. The first launch shows the agreement screen, and
 * tapping agree moves on to login. A second launch in the same test skips the agreement and goes
 * straight to login, so the agreement must be remembered between launches.
 */
package com.meldadex;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.meldadex.LoginFlow.LoginNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the manifest's launcher activity, as a person starts the app. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every launch here talks to the backend TestSupport sets up.
        TestSupport.useBackend();
    }

    private Activity launch() throws Exception {
        // Asks the package manager for the same intent the home screen would fire, so the test
        // follows the manifest if the launcher activity changes.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.meldadex");
        // Loads the launcher's class by name and narrows it to Activity, so Robolectric can build
        // it with the launcher intent attached.
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, launcher).setup().get();
    }

    @Test
    public void agreementOpensLoginAndASecondStartGoesStraightThere() throws Exception {
        Activity agree = launch();
        // Only prints the screen's text to the test output; nothing asserts on it.
        System.out.println(TestSupport.screenText(agree));
        TextView tvAgree = agree.findViewById(R.id.tvAgree);
        assertEquals(agree.getString(R.string.terms) + " " + agree.getString(R.string.app_name), tvAgree.getText().toString());
        // Until the person agrees, the screen must not open anything.
        assertEquals(null, shadowOf(agree).getNextStartedActivity());

        agree.findViewById(R.id.btnAgree).performClick();
        assertEquals(LoginNewActivity.class.getName(), shadowOf(agree).getNextStartedActivity().getComponent().getClassName());
        assertTrue(agree.isFinishing());

        // A fresh launch after agreeing forwards to login at once and finishes itself.
        Activity again = launch();
        assertEquals(LoginNewActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
