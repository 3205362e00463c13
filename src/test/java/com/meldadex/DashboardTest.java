/*
 * Robolectric tests that drive Main2Activity against a test backend. Each test logs an owner in
 * through TestSupport, builds the dashboard and waits for its network answers. It then clicks
 * views and checks the intents, dialogs, toasts and SharedPrefs values that follow. Robolectric
 * holds posted work on the main looper until it is idled, so the helpers wrap the click, idle and
 * read sequence. The routing tests set storage by hand and use start() to catch where a fresh
 * dashboard sends the user. Main2Activity.storeModel is static and shared between tests, so tests
 * needing a fresh start set it to null first.
 */
package com.meldadex;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.meldadex.Dashboard.InfoActivity;
import com.meldadex.Dashboard.Main2Activity;
import com.meldadex.General.AddUpdatesActivity;
import com.meldadex.General.NotificationActivity;
import com.meldadex.General.WebNewActivity;
import com.meldadex.GiftPoints.AddNewPointsActivity;
import com.meldadex.GiftPoints.GiftNewActivity;
import com.meldadex.GiftPoints.PayRewardActivity;
import com.meldadex.GiftPoints.TransactionsActivity;
import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.Helpers.Utils;
import com.meldadex.LoginFlow.LoginNewActivity;
import com.meldadex.LoginFlow.ProfileNew2Activity;
import com.meldadex.LoginFlow.ProfileNewActivity;
import com.meldadex.Models.StoreModel;
import com.meldadex.Payment.CashFreeActivity;
import com.meldadex.Payment.ScanCodeActivity;
import com.meldadex.Payment.UPIActivity;
import com.meldadex.PostPages.AddPostActivity;
import com.meldadex.StoreOffer.AddStoreOfferActivity;
import com.meldadex.WS.Services;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static com.meldadex.TestSupport.post;
import static com.meldadex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The owner's dashboard: its load, buttons, menu popup, logout, routes and subscription popup. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * The two flags a redirect to login or setup must carry. Tests mask the intent's flags with
     * it, so extra flags are allowed: NEW_TASK|CLEAR_TOP|CLEAR_TASK masked with CLEAR still equals
     * CLEAR.
     */
    private static final int CLEAR = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        TestSupport.useBackend();
        // The application context used for SharedPrefs, logins and the package manager in every
        // test.
        ctx = RuntimeEnvironment.getApplication();
    }

    /** Logs an owner in and opens the dashboard until its store and banners are shown. */
    private Main2Activity dashboard(String mobile, String username) throws Exception {
        // The owner is created with the display name "Shop " + mobile, which the first test checks
        // in tvName.
        TestSupport.loginOwner(ctx, mobile, "Shop " + mobile, username);
        Main2Activity a = Robolectric.buildActivity(Main2Activity.class).setup().get();
        ViewPager vp = a.findViewById(R.id.vpBanner);
        // Waiting until tvMobile ends with this username and the banner pager has an adapter shows
        // that both the store and banner answers arrived. The username check ties the text to this
        // owner rather than a store left by an earlier test.
        waitFor(() -> text(a, R.id.tvMobile).endsWith(username) && vp.getAdapter() != null);
        while (shadowOf(a).getNextStartedActivity() != null) ;
        return a;
    }

    /** The dashboard once it started its next screen (the permission request left aside). */
    private static Main2Activity start() {
        Main2Activity a = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Waits for an intent with an explicit component, so an intent without one is not taken
        // for the redirect.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null && shadowOf(a).peekNextStartedActivity().getComponent() != null);
        return a;
    }

    private static String text(Object from, int id) {
        // Handles activities and dialogs alike; the id must name a TextView, or the cast fails the
        // test.
        View v = from instanceof Activity ? ((Activity) from).findViewById(id) : ((Dialog) from).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static Intent click(Activity a, View v) {
        v.performClick();
        // Idling runs the posted click work, so any started intent is recorded before it is read;
        // the result is null if the click started nothing.
        shadowOf(getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static Dialog menu(Main2Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        // Takes whatever dialog showed last; the assertion fails the test if that dialog is not
        // showing.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    private static View row(Dialog menu, int position) {
        RecyclerView rv = menu.findViewById(R.id.rvMenu);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // position must be visible in the dialog.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertWeb(Intent in, String title, String url) {
        assertEquals(WebNewActivity.class.getName(), in.getComponent().getClassName());
        assertEquals(title, in.getStringExtra("title"));
        // A null url skips the url check, for pages whose address the test does not fix, such as
        // the FAQ row.
        if (url != null) assertEquals(url, in.getStringExtra("url"));
    }

    private static String deviceKey(String userId) throws Exception {
        // Reads the Device_Key the server holds for the user through the PROFILE service, without
        // going through the app.
        return post(Services.PROFILE, "User_Id", userId).getAsJsonObject("User").get("Device_Key").getAsString();
    }

    @Test
    public void dashboardShowsStoreLinkPointsAndBusinessBanners() throws Exception {
        Main2Activity a = dashboard("9000000601", "shop601");
        assertEquals("Shop 9000000601", text(a, R.id.tvName));
        // The link text is this fixed sentence followed by MAIN_SERVER_URL and the store's
        // username.
        assertEquals("Your Digital Dukan can be viewed by this link " + Services.MAIN_SERVER_URL + "shop601", text(a, R.id.tvMobile));
        assertEquals("0 " + a.getString(R.string.points), text(a, R.id.tvPoints));
        // Stored with "91" before the ten digits given to loginOwner: 9000000601 becomes
        // 919000000601.
        assertEquals("919000000601", new SharedPrefs(ctx).getUserData("Mobile_No"));
        assertEquals("shop601", Main2Activity.storeModel.Store_Username);
        // Utils.cityStateNameList is static and filled by its own request, so this waits for it
        // separately.
        waitFor(() -> Utils.cityStateNameList.contains("Mumbai"));

        // Only the two "Business" banners of the three.
        ViewPager vp = a.findViewById(R.id.vpBanner);
        assertEquals(2, vp.getAdapter().getCount());
        assertEquals(View.VISIBLE, vp.getVisibility());

        // A tap on the banner with a URL opens it inside the app; the one without does nothing.
        assertEquals(2, vp.getChildCount());
        for (int i = 0; i < vp.getChildCount(); i++) vp.getChildAt(i).findViewById(R.id.ivBanner).performClick();
        assertWeb(shadowOf(a).getNextStartedActivity(), a.getString(R.string.app_name), "https://example.com/offers");
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void dashboardRegistersThePushToken() throws Exception {
        String userId = TestSupport.loginOwner(ctx, "9000000602", "Shop 602", "shop602");
        Robolectric.buildActivity(Main2Activity.class).setup();
        // The token upload finishes later, so the test polls. waitFor's lambda cannot throw
        // checked exceptions, so call() rethrows them as AssertionError.
        waitFor(() -> !call(() -> deviceKey(userId)).isEmpty());
        // The stored key must equal the Firebase instance token on this device.
        assertEquals(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken(), deviceKey(userId));
    }

    /**
     * A value source that may throw checked exceptions, for use inside waitFor through call().
     */
    private interface Call {
        String get() throws Exception;
    }

    private static String call(Call c) {
        try {
            return c.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void eachButtonOpensItsScreenWithTheExtrasTheCodePasses() throws Exception {
        Main2Activity a = dashboard("9000000603", "shop603");
        String userId = new SharedPrefs(ctx).getUserId();
        // id, screen, Type extra, whether User_Type/User_Id go along
        Object[][] buttons = {
                {R.id.layoutMenu, AddPostActivity.class, "Normal", false},
                {R.id.layoutPaymentDetails, AddUpdatesActivity.class, "Store_Payment", false},
                {R.id.layoutBusinessDetails, AddStoreOfferActivity.class, "Update_Store", false},
                {R.id.layoutBusinessContact, AddStoreOfferActivity.class, "Update_Store_Contact", false},
                {R.id.layoutCustomers, TransactionsActivity.class, "Transactions", true},
                {R.id.layoutConfiguration, NotificationActivity.class, "Config", true},
                {R.id.layoutBusinessWA, InfoActivity.class, "WA", false},
                {R.id.layoutOrders, NotificationActivity.class, "Orders", true},
                {R.id.ivNoti, NotificationActivity.class, "Notification", true},
                {R.id.layoutUpdates, NotificationActivity.class, "Updates", true},
                {R.id.layoutProducts, NotificationActivity.class, "Products", true},
                {R.id.tvPassbook, TransactionsActivity.class, "Passbook", true},
                {R.id.layoutPassbook, TransactionsActivity.class, "Passbook", true},
                {R.id.layoutPay, PayRewardActivity.class, null, false},
                {R.id.ivAddPoints, AddNewPointsActivity.class, null, true},
                {R.id.tvAddPoints, AddNewPointsActivity.class, null, true},
                {R.id.layoutAddPoints, AddNewPointsActivity.class, null, true},
                {R.id.layoutTableQR, AddUpdatesActivity.class, "Table_QR", false},
                {R.id.layoutQR, UPIActivity.class, "WA_QR", false},
        };
        // Each row's single click must start exactly the listed screen with its Type extra; a null
        // Type entry asserts that the extra is absent.
        for (Object[] b : buttons) {
            Intent in = click(a, a.findViewById((Integer) b[0]));
            assertEquals(((Class<?>) b[1]).getName(), in.getComponent().getClassName());
            assertEquals(b[2], in.getStringExtra("Type"));
            // Rows marked true must also carry User_Type "Parents" and the owner's own User_Id.
            if ((Boolean) b[3]) {
                assertEquals("Parents", in.getStringExtra("User_Type"));
                assertEquals(userId, in.getStringExtra("User_Id"));
            }
            // Store screens receive the loaded StoreModel as the Serializable "Store" extra,
            // checked through its username.
            if (b[1] == AddStoreOfferActivity.class) {
                assertEquals("shop603", ((StoreModel) in.getSerializableExtra("Store")).Store_Username);
            }
            // The add-points screens must also get Parent_Id "0".
            if (b[1] == AddNewPointsActivity.class) assertEquals("0", in.getStringExtra("Parent_Id"));
        }

        // All three share views open a chooser wrapping a send intent whose text ends with "id="
        // and this app's package name.
        for (int id : new int[]{R.id.ivShare1, R.id.ivShare, R.id.tvShare}) {
            Intent chooser = click(a, a.findViewById(id));
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + ctx.getPackageName()));
        }

        // TinyPay: (not installed) its store page, else the installed app's launcher.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mytinyapp.app"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "market.app";
        store.activityInfo.name = "Store";
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(market, store);
        // First click, while the app is not installed: the intent carries the market URI.
        assertEquals(market.getData(), click(a, a.findViewById(R.id.layoutTinyPay)).getData());
        ComponentName tinyApp = new ComponentName("com.mytinyapp.app", "com.mytinyapp.app.Main");
        // An activity with a MAIN/LAUNCHER filter makes the app appear installed, so the second
        // click must start its launcher class.
        shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(tinyApp);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(tinyApp, launcher);
        assertEquals("com.mytinyapp.app.Main", click(a, a.findViewById(R.id.layoutTinyPay)).getComponent().getClassName());
        // Checks are turned off again so the scanner click below is not affected.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // The scanner's number opens the gift screen for it.
        a.findViewById(R.id.layoutScanQR).performClick();
        shadowOf(getMainLooper()).idle();
        // The scanner is started for a result with request code 8008, and receiveResult feeds back
        // a scanned number as "Mobile_No".
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ScanCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(8008, scan.requestCode);
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("Mobile_No", "9876500603"));
        Intent gift = shadowOf(a).getNextStartedActivity();
        assertEquals(GiftNewActivity.class.getName(), gift.getComponent().getClassName());
        // The scanned number is passed unchanged to the gift screen.
        assertEquals("9876500603", gift.getStringExtra("Mobile_No"));
    }

    @Test
    public void menuShowsTheProfileAndOpensItsPagesWithTheirTitles() throws Exception {
        Main2Activity a = dashboard("9000000604", "shop604");
        Dialog m = menu(a, R.id.ivMenu);
        // The menu shows the stored mobile with its 91 prefix and the full app version.
        assertEquals("919000000604", text(m, R.id.tvMobile));
        assertEquals(Utils.getFullVersion(a), text(m, R.id.tvVersion));
        RecyclerView rv = m.findViewById(R.id.rvMenu);
        assertEquals(5, rv.getAdapter().getItemCount());
        // Five rows, with Logout at index 4, which the logout test relies on.
        assertEquals(a.getString(R.string.logout), ((TextView) row(m, 4).findViewById(R.id.tvDrawer)).getText().toString());

        Intent privacy = click(a, m.findViewById(R.id.tvPrivacy));
        // Tapping the privacy link dismisses the menu before the page opens.
        assertFalse(m.isShowing());
        assertWeb(privacy, a.getString(R.string.privacy_policy), "https://vendor.example/privacy/");
        // The terms link lives in the dialog opened from layoutAbout, not in the main menu.
        assertWeb(click(a, menu(a, R.id.layoutAbout).findViewById(R.id.tvTerms)), a.getString(R.string.terms_of_service), "https://vendor.example/terms/");
        assertWeb(click(a, row(menu(a, R.id.ivMenu), 0)), a.getString(R.string.about_tiny), "https://sampleapp.example/about/");
        assertWeb(click(a, row(menu(a, R.id.ivMenu), 1)), a.getString(R.string.faqs), null);
        Intent help = click(a, row(menu(a, R.id.ivMenu), 2));
        // Help leaves the app with a plain ACTION_VIEW intent instead of WebNewActivity.
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("https://sampleapp.example/help/", help.getDataString());
        assertEquals(Intent.ACTION_CHOOSER, click(a, row(menu(a, R.id.ivMenu), 3)).getAction());
        Dialog closing = menu(a, R.id.ivMenu);
        closing.findViewById(R.id.ivClose).performClick();
        assertFalse(closing.isShowing());
    }

    @Test
    public void withoutANetworkTheDashboardStaysAndItsMenuOpens() throws Exception {
        TestSupport.loginOwner(ctx, "9000000610", "Shop 610", "shop610");
        // Cleared so the dashboard cannot show the store from an earlier test.
        Main2Activity.storeModel = null;   // a fresh start: no store loaded yet
        TestSupport.goOffline(ctx);
        Main2Activity a = Robolectric.buildActivity(Main2Activity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertFalse(a.isFinishing());
        // With no profile loaded the activity stays open, and its menu shows an empty mobile
        // number.
        assertEquals("", text(menu(a, R.id.ivMenu), R.id.tvMobile));
    }

    @Test
    public void logoutAsksThenClearsStorageAndReturnsToLogin() throws Exception {
        Main2Activity a = dashboard("9000000605", "shop605");
        row(menu(a, R.id.ivMenu), 4).performClick();
        shadowOf(getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.logout_msg), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Cancelling the confirmation must leave the user id in storage.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(new SharedPrefs(ctx).getUserId().isEmpty());

        row(menu(a, R.id.ivMenu), 4).performClick();
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(a::isFinishing);
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(CLEAR, login.getFlags() & CLEAR);
        assertEquals("", new SharedPrefs(ctx).getUserId());
        assertEquals("", new SharedPrefs(ctx).getUserType());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aProfileAnswerWithStatus0ReturnsToLoginWithStorageCleared() {
        SharedPrefs prefs = new SharedPrefs(ctx);
        // An id this test expects the backend to reject with Status 0, which must send the user to
        // login with storage cleared.
        prefs.setUserId("999999");
        prefs.setUserType("Parents");
        Main2Activity.storeModel = null;   // a fresh start: no store loaded yet
        Main2Activity a = start();
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(CLEAR, login.getFlags() & CLEAR);
        assertEquals("", prefs.getUserId());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aStoreWithoutUsernameGoesToProfileCompletion() throws Exception {
        // Creates a user and a store directly on the server without a username, then puts their
        // ids in storage as a logged-in owner would have them.
        String userId = post(Services.LOGIN, "Mobile_No", "919000000606").get("User_Id").getAsString();
        String storeId = post(Services.ADD_STORE_OFFERS, "Type", "Add_Store", "User_Id", userId, "Store_Name", "Shop 606",
                "Store_Mobile", "9000000606", "Store_Category", "Grocery").get("Store_Id").getAsString();
        SharedPrefs prefs = new SharedPrefs(ctx);
        prefs.setUserId(userId);
        prefs.setUserType("Parents");
        prefs.setStoreId(storeId);
        Main2Activity a = start();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProfileNew2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(CLEAR, next.getFlags() & CLEAR);
        assertTrue(a.isFinishing());
    }

    @Test
    public void anOwnerWithoutAStoreGoesToStoreSetupNotThePreviousOwnersStore() throws Exception {
        // An earlier owner's session leaves a store loaded; the new owner has no store, so the
        // dashboard must drop that store and go to store setup with the new owner's number.
        dashboard("9000000608", "shop608");
        String userId = post(Services.LOGIN, "Mobile_No", "919000000609").get("User_Id").getAsString();
        SharedPrefs prefs = new SharedPrefs(ctx);
        prefs.setUserId(userId);
        prefs.setUserType("Parents");
        Main2Activity a = start();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProfileNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("919000000609", next.getStringExtra("Mobile_No"));
        assertEquals(CLEAR, next.getFlags() & CLEAR);
        assertNull(Main2Activity.storeModel);
        assertTrue(a.isFinishing());
    }

    @Test
    public void subscriptionPopupPaysThroughCashFreeAndAnUnpaidAnswerShowsTheError() throws Exception {
        Main2Activity a = dashboard("9000000607", "shop607");
        // Passing false gives a popup that a tap on its content area does not close.
        a.showSubPopup("199", false);
        shadowOf(getMainLooper()).idle();
        Dialog sub = ShadowDialog.getLatestDialog();
        ((ViewGroup) sub.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(sub.isShowing());

        // Upgrade starts CashFree for a result with code 5006; the note is built as amount + " INR
        // Subscription purchase".
        sub.findViewById(R.id.btnUpgrade).performClick();
        ShadowActivity.IntentForResult pay = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CashFreeActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals(5006, pay.requestCode);
        assertEquals("Subscription", pay.intent.getStringExtra("Type"));
        assertEquals("199", pay.intent.getStringExtra("amount"));
        assertEquals("0", pay.intent.getStringExtra("points"));
        assertEquals("919000000607", pay.intent.getStringExtra("mobile"));
        assertEquals("199 INR Subscription purchase", pay.intent.getStringExtra("note"));
        // An unsuccessful payment result shows the error_in_pay toast and leaves the popup open.
        shadowOf(a).receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("isSuccess", false).putExtra("payId", ""));
        assertEquals(a.getString(R.string.error_in_pay), ShadowToast.getTextOfLatestToast());
        assertTrue(sub.isShowing());

        // Passing true gives a popup that the same tap closes.
        a.showSubPopup("199", true);
        shadowOf(getMainLooper()).idle();
        Dialog closable = ShadowDialog.getLatestDialog();
        ((ViewGroup) closable.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(closable.isShowing());
    }
}
