package com.meldadex;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** Joins the tests to the backend stand-in and waits for the app's network answers. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Points the app at the backend stand-in: the one that -Dmeldadex.server names, else one
     * started here on a free loopback port. Must run before the app's Services class loads.
     */
    public static synchronized void useBackend() throws Exception {
        if (System.getProperty("meldadex.server") == null) {
            BackendServer server = BackendServer.start(0, Paths.get("stubs/server/data.json"));
            System.setProperty("meldadex.server", server.url());
        }
        if (System.getProperty("meldadex.cashfree.live") == null) {
            System.setProperty("meldadex.cashfree.live", System.getProperty("meldadex.server") + "cftoken/order");
        }
    }

    /** Runs the main looper until the condition holds (the app's answers arrive on it), at most 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of every shown TextView on the activity's screen, one a line. */
    public static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
