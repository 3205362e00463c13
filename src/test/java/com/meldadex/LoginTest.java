/*
 * Drives the login screens under Robolectric, from the agreement through the mobile number, OTP,
 * store profile and username to the dashboard, and checks each failure alert on the way. Each test
 * builds an activity, clicks its views, then takes the intent it started and builds the next
 * screen from that same intent with next(), so each screen receives exactly the extras the
 * previous one sent. Network answers arrive asynchronously, so steps wait through
 * TestSupport.waitFor, either for a screen to finish or for waitForAnswers to see no progress
 * dialog. Existing owners are made beforehand with TestSupport.post, and SharedPrefs and the
 * backend's store list are read back to check what the flow saved.
 */
package com.meldadex;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meldadex.Dashboard.Main2Activity;
import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.LoginFlow.AgreeActivity;
import com.meldadex.LoginFlow.LoginNewActivity;
import com.meldadex.LoginFlow.OTPActivity;
import com.meldadex.LoginFlow.ProfileNew2Activity;
import com.meldadex.LoginFlow.ProfileNewActivity;
import com.meldadex.WS.Services;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login with mobile number and OTP, and a new owner's store setup, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The application context, used only to read back the SharedPrefs that the screens wrote.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Runs before any activity is built, so no screen makes a request before the backend is
        // chosen.
        TestSupport.useBackend();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * A number with no store gets Store_Id "0" and so passes through both profile screens.
     * Category position 3 and the name "Ravi Bakery" are checked as stored on the backend, and the
     * first username suggestion "ravibakery" as the final username.
     */
    @Test
    public void aNewNumberSetsUpItsStoreOnTheWayToTheDashboard() throws Exception {
        Activity agree = Robolectric.buildActivity(AgreeActivity.class).setup().get();
        agree.findViewById(R.id.btnAgree).performClick();
        LoginNewActivity login = next(agree, LoginNewActivity.class);

        Intent toOtp = requestOtp(login, "9050000001");
        // "0" is how a number without a store comes back. A known owner gets its real store id
        // instead, as the second test shows.
        assertEquals("0", toOtp.getStringExtra("Store_Id"));
        OTPActivity otp = next(login, OTPActivity.class);
        // The OTP travels in the intent extras, so the test can type it without any SMS.
        type(otp, R.id.edtOTP, toOtp.getStringExtra("OTP"));
        otp.findViewById(R.id.btnNext).performClick();
        // The user id is saved when the OTP is accepted, before the next screen is built.
        assertEquals(toOtp.getStringExtra("User_Id"), new SharedPrefs(context).getUserId());
        Intent toProfile = shadowOf(otp).peekNextStartedActivity();
        // The default dial code is +91 with its plus dropped, giving "91" + "9050000001" =
        // "919050000001".
        assertEquals("919050000001", toProfile.getStringExtra("Mobile_No"));
        assertClearsTask(toProfile);

        ProfileNewActivity profile = next(otp, ProfileNewActivity.class);
        // The categories come from a network call. Without this wait the spinner would not yet
        // hold the loaded entries.
        waitForAnswers();
        Spinner spCategory = profile.findViewById(R.id.spCategory);
        // There are 7 entries: the sel_category prompt at position 0 plus six loaded categories.
        // Position 3 is saved as "Bakery", as checked below.
        assertEquals(7, spCategory.getCount());
        assertEquals(profile.getString(R.string.sel_category), spCategory.getItemAtPosition(0));
        spCategory.setSelection(3);
        type(profile, R.id.edtName, "Ravi Bakery");
        profile.findViewById(R.id.btnNext).performClick();
        // Saving the store is a network call, and the screen finishes only after it answers.
        TestSupport.waitFor(profile::isFinishing);
        // The store is read back from the backend, not from the screen, to prove that it was
        // actually saved.
        JsonObject store = myStores(toOtp.getStringExtra("User_Id")).get(0).getAsJsonObject();
        assertEquals("Ravi Bakery", store.get("Store_Name").getAsString());
        assertEquals("Bakery", store.get("Store_Category").getAsString());
        assertEquals("919050000001", store.get("Store_Mobile").getAsString());
        assertEquals(store.get("Store_Id").getAsString(), new SharedPrefs(context).getStoreId());

        ProfileNew2Activity username = next(profile, ProfileNew2Activity.class);
        waitForAnswers();
        RecyclerView rvSuggestion = username.findViewById(R.id.rvSuggestion);
        // The suggestions only become child views after a layout pass. Before this idle,
        // getChildAt(0) would be null.
        shadowOf(getMainLooper()).idle();
        TextView first = rvSuggestion.getChildAt(0).findViewById(R.id.tvSuggestion);
        assertEquals("ravibakery", first.getText().toString());
        // Tapping a suggestion copies its text into edtName, as the next assertion checks.
        first.performClick();
        assertEquals("ravibakery", ((EditText) username.findViewById(R.id.edtName)).getText().toString());
        username.findViewById(R.id.btnNext).performClick();
        TestSupport.waitFor(username::isFinishing);
        // The dashboard is started with the task cleared, so Back cannot return to the login
        // screens.
        assertClearsTask(started(username, Main2Activity.class));
        assertEquals("ravibakery", myStores(toOtp.getStringExtra("User_Id")).get(0).getAsJsonObject()
                .get("Store_Username").getAsString());
    }

    /**
     * An owner who already has a store and a username skips both profile screens. The OTP screen
     * counts down ten minutes: "09:5x" right after setup, "08:5x" 61 s later, and at 61 s + 9 min
     * = 10 min 1 s the timer hides and Resend shows.
     */
    @Test
    public void aKnownOwnerPicksADialCodeWaitsForAResentOtpAndReachesTheDashboard() throws Exception {
        // The owner is created directly on the backend, so LOGIN finds an existing store for this
        // number.
        String storeId = owner("9050000002", "Asha Stores", "ashastores");
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        // This waits for the country list to load before the picker is opened.
        waitForAnswers();
        login.findViewById(R.id.tvCountryCode).performClick();
        Dialog countries = ShadowDialog.getLatestDialog();
        shadowOf(getMainLooper()).idle();
        RecyclerView rvMenu = countries.findViewById(R.id.rvMenu);
        // Four countries are loaded. The search "emir" then narrows them to a single row, +971.
        assertEquals(4, rvMenu.getAdapter().getItemCount());
        ((EditText) countries.findViewById(R.id.edtSearch)).setText("emir");
        shadowOf(getMainLooper()).idle();
        assertEquals(1, rvMenu.getChildCount());
        View row = rvMenu.getChildAt(0);
        assertEquals("+971", ((TextView) row.findViewById(R.id.tvCode)).getText().toString());
        row.performClick();
        // Picking a row closes the dialog and copies its code into tvCountryCode.
        assertFalse(countries.isShowing());
        assertEquals("+971", ((TextView) login.findViewById(R.id.tvCountryCode)).getText().toString());

        Intent toOtp = requestOtp(login, "9050000002");
        // The chosen code replaces 91: "971" + "9050000002".
        assertEquals("9719050000002", toOtp.getStringExtra("Mobile_No"));
        assertEquals(storeId, toOtp.getStringExtra("Store_Id"));
        OTPActivity otp = next(login, OTPActivity.class);
        TextView tvTimer = otp.findViewById(R.id.tvTimer);
        View tvResend = otp.findViewById(R.id.tvResend);
        assertTrue(tvTimer.getText().toString().startsWith("09:5"));
        // idleFor advances the main looper's clock, so the countdown's posted ticks run without
        // any real waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(tvTimer.getText().toString().startsWith("08:5"));
        assertEquals(View.GONE, tvResend.getVisibility());
        // Added to the earlier 61 s, this passes the full ten minutes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertEquals(View.VISIBLE, tvResend.getVisibility());
        assertEquals(View.GONE, tvTimer.getVisibility());

        tvResend.performClick();
        // Resend hides its link at once. The test then waits for the new LOGIN call to answer.
        TestSupport.waitFor(() -> tvResend.getVisibility() == View.GONE);
        waitForAnswers();
        assertAlert("OTP sent to your mobile number");
        assertEquals(View.VISIBLE, tvTimer.getVisibility());
        // After a resend the screen holds a new OTP that the earlier intent does not carry, so it
        // is read from the screen itself.
        type(otp, R.id.edtOTP, sentOtp(otp));
        otp.findViewById(R.id.btnNext).performClick();
        // The known owner goes straight to the dashboard, again with the task cleared.
        assertClearsTask(shadowOf(otp).peekNextStartedActivity());
        started(otp, Main2Activity.class);
        SharedPrefs prefs = new SharedPrefs(context);
        assertEquals(toOtp.getStringExtra("User_Id"), prefs.getUserId());
        assertEquals("Parents", prefs.getUserType());
        assertEquals(storeId, prefs.getStoreId());
    }

    /**
     * Validation alerts, in order: a nine-digit number, an OTP with one digit too many, a username
     * with a space and capitals, and a username that is already taken.
     */
    @Test
    public void badNumberWrongOtpAndBadUsernamesGetTheirAlerts() throws Exception {
        // "takenshop" is registered here, so that typing "TakenShop" later is expected to be
        // refused as taken.
        owner("9050000003", "Taken Shop", "takenshop");
        // This store has no username, so after the OTP the flow lands on ProfileNew2Activity.
        owner("9050000004", "Half Done", null);
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        waitForAnswers();
        // Nine digits, one short of the ten a mobile number needs.
        type(login, R.id.edtMobile, "905000000");
        login.findViewById(R.id.btnNext).performClick();
        assertAlert(login.getString(R.string.plz_provide_mno));
        // Idling lets the dismissal of the alert finish before the next request opens its own
        // popup.
        shadowOf(getMainLooper()).idle();

        Intent toOtp = requestOtp(login, "9050000004");
        OTPActivity otp = next(login, OTPActivity.class);
        // Appending "1" makes the OTP wrong, so it must be refused with no screen started and no
        // user id saved.
        type(otp, R.id.edtOTP, toOtp.getStringExtra("OTP") + "1");
        otp.findViewById(R.id.btnNext).performClick();
        assertAlert(otp.getString(R.string.plz_provide_otp));
        assertNull(shadowOf(otp).peekNextStartedActivity());
        assertEquals("", new SharedPrefs(context).getUserId());
        shadowOf(getMainLooper()).idle();
        type(otp, R.id.edtOTP, toOtp.getStringExtra("OTP"));
        otp.findViewById(R.id.btnNext).performClick();

        ProfileNew2Activity username = next(otp, ProfileNew2Activity.class);
        waitForAnswers();
        // "half done" is refused on the device itself with an alert, before any network call is
        // made.
        type(username, R.id.edtName, "half done");
        username.findViewById(R.id.btnNext).performClick();
        assertAlert(username.getString(R.string.plz_provide_store_username));
        shadowOf(getMainLooper()).idle();
        type(username, R.id.edtName, "TakenShop");
        username.findViewById(R.id.btnNext).performClick();
        // The taken check needs a network answer, so the test waits before it looks for the alert.
        waitForAnswers();
        assertAlert("This username is already taken");
        // This drains every started intent. The only one allowed has no component, so the screen
        // never moved on to another activity.
        for (Intent started; (started = shadowOf(username).getNextStartedActivity()) != null; ) {
            assertEquals(null, started.getComponent());  // only ProfileNew2Activity's permission request
        }
    }

    /**
     * With the network gone, sending the OTP only shows the error_try_again toast, and the login
     * screen stays open.
     */
    @Test
    public void aLoginWithoutANetworkTellsTheUserAndStays() {
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        waitForAnswers();
        // The device goes offline after setup, so the screen's initial loads have already
        // succeeded.
        TestSupport.goOffline(context);
        type(login, R.id.edtMobile, "9050000005");
        login.findViewById(R.id.btnNext).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSendOTP).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(login.getString(R.string.error_try_again), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    // An owner made on the stand-in (with a username unless null), not logged in on the device; the store id.
    private static String owner(String mobile, String storeName, String username) throws Exception {
        // LOGIN with the number prefixed by 91 returns the User_Id that the store is attached to.
        String userId = TestSupport.post(Services.LOGIN, "Mobile_No", "91" + mobile).get("User_Id").getAsString();
        // Add_Store answers with the new Store_Id. The category is always Grocery here.
        String storeId = TestSupport.post(Services.ADD_STORE_OFFERS, "Type", "Add_Store", "User_Id", userId,
                "Store_Name", storeName, "Store_Mobile", "91" + mobile, "Store_Category", "Grocery").get("Store_Id").getAsString();
        // A null username skips Update_Store_Pre2, which leaves the store half set up, as "Half
        // Done" is.
        if (username != null) {
            TestSupport.post(Services.ADD_STORE_OFFERS, "Type", "Update_Store_Pre2", "User_Id", userId,
                    "Store_Id", storeId, "Store_Username", username);
        }
        return storeId;
    }

    /**
     * "My" asks for the user's own stores. The tests read index 0 because each owner here has
     * exactly one store.
     */
    private static JsonArray myStores(String userId) throws Exception {
        return TestSupport.post(Services.STORES, "User_Id", userId, "Type", "My").getAsJsonArray("Stores");
    }

    // Types the number, confirms it in popup_mobile and waits for LOGIN; the intent that opens OTPActivity.
    private static Intent requestOtp(LoginNewActivity login, String mobile) {
        type(login, R.id.edtMobile, mobile);
        login.findViewById(R.id.btnNext).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // substring(1) drops the leading "+", so "+971" gives "971". The confirm popup shows the
        // code and number with no plus.
        String code = ((TextView) login.findViewById(R.id.tvCountryCode)).getText().toString().substring(1);
        assertEquals(code + mobile, ((TextView) confirm.findViewById(R.id.tvMobile)).getText().toString());
        confirm.findViewById(R.id.tvSendOTP).performClick();
        // The login screen finishes only once LOGIN has answered and OTPActivity has been started.
        TestSupport.waitFor(login::isFinishing);
        // peek leaves the intent queued, so that next() can still consume it afterwards.
        return shadowOf(login).peekNextStartedActivity();
    }

    // The OTP the last LOGIN answer carried, as the SMS would bring it (the screen keeps it to compare).
    private static String sentOtp(OTPActivity otp) throws Exception {
        // Reflection reads the private field named OTP. Renaming that field would make this throw
        // NoSuchFieldException.
        java.lang.reflect.Field field = OTPActivity.class.getDeclaredField("OTP");
        field.setAccessible(true);
        return (String) field.get(otp);
    }

    // The screen that finished `from` and was started in its place (the dashboard, another area's, is only started).
    private static Intent started(Activity from, Class<? extends Activity> type) {
        // get removes the intent from the queue, so a later call sees whatever was started after
        // it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertTrue(from.isFinishing());
        return intent;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // The next screen is built from the very intent that was started, so its extras arrive
        // unchanged.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void assertClearsTask(Intent intent) {
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    private static void assertAlert(String message) {
        Dialog alert = ShadowDialog.getLatestDialog();
        // The alert must be an AppCompat AlertDialog, which rules out a progress dialog. It is
        // dismissed afterwards, so a later assertAlert cannot pass on this same alert.
        assertTrue(alert instanceof androidx.appcompat.app.AlertDialog && alert.isShowing());
        assertEquals(message, ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.dismiss();
    }

    // Until no NetworkCall progress dialog is showing: every call made so far has its answer.
    private static void waitForAnswers() {
        // Every dialog shown so far is checked, not only the latest, because an alert may have
        // opened after a progress dialog that is still showing.
        TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }
}
