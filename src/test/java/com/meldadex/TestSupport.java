package com.meldadex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.WS.Services;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import droidninja.filepicker.FilePickerActivity;

import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** Joins the tests to the backend stand-in and waits for the app's network answers. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Points the app at the backend stand-in: the one that -Dmeldadex.server names, else one
     * started here on a free loopback port. Must run before the app's Services class loads.
     * Each test calls it first, so it also turns ButterKnife's click switch back on: a test that
     * ended between a click and the looper's next run leaves it off for the next test.
     */
    public static synchronized void useBackend() throws Exception {
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        if (System.getProperty("meldadex.server") == null) {
            BackendServer server = BackendServer.start(0, Paths.get("stubs/server/data.json"));
            System.setProperty("meldadex.server", server.url());
        }
        if (System.getProperty("meldadex.cashfree.live") == null) {
            System.setProperty("meldadex.cashfree.live", System.getProperty("meldadex.server") + "cftoken/order");
        }
    }

    /** Posts the fields (name, value, name, value, ...) with the access key to a backend endpoint; its JSON answer. */
    public static JsonObject post(String url, String... fields) throws Exception {
        StringBuilder body = new StringBuilder("Accesskey=" + URLEncoder.encode(Services.ACCESSKEY, "UTF-8"));
        for (int i = 0; i < fields.length; i += 2) {
            body.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return com.google.gson.JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /**
     * An owner with a store and a username, created on the backend, and logged in on the device as
     * OTPActivity leaves a login. Its User_Id.
     */
    public static String loginOwner(Context context, String mobile, String storeName, String username) throws Exception {
        JsonObject login = post(Services.LOGIN, "Mobile_No", "91" + mobile);
        String userId = login.get("User_Id").getAsString();
        String storeId = post(Services.ADD_STORE_OFFERS, "Type", "Add_Store", "User_Id", userId, "Store_Name", storeName,
                "Store_Mobile", mobile, "Store_Category", "Grocery").get("Store_Id").getAsString();
        assertEquals("1", post(Services.ADD_STORE_OFFERS, "Type", "Update_Store_Pre2", "User_Id", userId,
                "Store_Id", storeId, "Store_Username", username).get("Status").getAsString());
        SharedPrefs prefs = new SharedPrefs(context);
        prefs.setUserId(userId);
        prefs.setUserType("Parents");
        prefs.setUserData("Parent_Id", login.get("Parent_Id").getAsString());
        prefs.setUserData("Name", login.get("Name").getAsString());
        prefs.setStoreId(storeId);
        return userId;
    }

    /**
     * Answers the file picker that the screen just started as the system does, with the file's Uri,
     * and hands the picker's answer back to the screen.
     */
    public static void pick(Activity screen, File file) {
        Intent open = shadowOf(screen).getNextStartedActivity();
        FilePickerActivity picker = buildActivity(FilePickerActivity.class, open).setup().get();
        Intent ask = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ask.getAction());
        shadowOf(picker).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Picks a small new PNG photo through the file picker that the screen just started. */
    public static void pickPhoto(Activity screen) throws Exception {
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(screen, photo);
    }

    /** FileProvider keeps its roots statically, made under an earlier test's storage folder: forgets them. */
    public static void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Takes the phone off its network: its mobile connection, the one that is up, goes down. */
    public static void goOffline(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));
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

    /** The text of every shown TextView in a dialog (alert or popup), one a line. */
    public static String dialogText(android.app.Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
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
