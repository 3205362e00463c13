/*
 * Drives the store owner's screens through Robolectric against the backend chosen in setUp: store
 * details and contacts, store and offer lists, the WhatsApp page, QR and UPI screens, the code
 * scanner and the download service. Most tests log in an owner with their own mobile number and
 * username, then read the owner's store back from the server into the static
 * Main2Activity.storeModel that the screens use. Screens are chained by taking the intent one
 * activity queued, starting it as the next activity and handing results back with receiveResult.
 * Helpers click and then idle the main looper, read and dismiss the latest dialog, pop started
 * intents and decode QR bitmaps.
 */
package com.meldadex;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.meldadex.Dashboard.InfoActivity;
import com.meldadex.Dashboard.Main2Activity;
import com.meldadex.General.CityStateActivity;
import com.meldadex.General.NotificationActivity;
import com.meldadex.GiftPoints.GiftNewActivity;
import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.Helpers.Utils;
import com.meldadex.Models.CityStateModel;
import com.meldadex.Models.StoreModel;
import com.meldadex.Payment.ScanCodeActivity;
import com.meldadex.Payment.UPIActivity;
import com.meldadex.StoreOffer.AddStoreOfferActivity;
import com.meldadex.WS.BackgroundNotificationService;
import com.meldadex.WS.JsonParser;
import com.meldadex.WS.Services;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.time.Duration;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Store details and offers, WhatsApp page, store and UPI QR codes, scanner, download service. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * The Robolectric application, refreshed in setUp for each test.
     */
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        // Points the app's service calls at the test backend before any screen or direct post
        // runs.
        TestSupport.useBackend();
        ctx = RuntimeEnvironment.getApplication();
    }

    /**
     * Logs in an owner whose shop is named "Shop " plus the username and returns the user id. It
     * also stores the mobile with a 91 prefix, which the My QR and mobile texts later show, e.g.
     * 9100000012 becomes 919100000012.
     */
    private String owner(String mobile, String username) throws Exception {
        String userId = TestSupport.loginOwner(ctx, mobile, "Shop " + username, username);
        new SharedPrefs(ctx).setUserData("Mobile_No", "91" + mobile);
        return userId;
    }

    // The dashboard's store: the last one of the STORES answer, as Main2Activity.getStores keeps it.
    private StoreModel dashboardStore() throws Exception {
        JsonArray stores = stores();
        // Gson's JsonObject goes through its JSON text into an org.json JSONObject because
        // JsonParser.parseJson takes the latter. An empty Stores array fails here on index -1.
        JSONObject last = new JSONObject(stores.get(stores.size() - 1).toString());
        Main2Activity.storeModel = (StoreModel) JsonParser.parseJson(last, new StoreModel());
        return Main2Activity.storeModel;
    }

    private JsonArray stores() throws Exception {
        // Asks the server for the stores of the logged-in user ("Type" "My"); reads the id from
        // SharedPrefs, so owner must have run first.
        return TestSupport.post(Services.STORES, "User_Id", new SharedPrefs(ctx).getUserId(), "Type", "My").getAsJsonArray("Stores");
    }

    private JsonArray offers(String storeId) throws Exception {
        // Same "My" filter as stores, limited to one store's offers; tests take element 0 as the
        // newest or only offer.
        return TestSupport.post(Services.OFFERS, "Store_Id", storeId, "User_Id", new SharedPrefs(ctx).getUserId(), "Type", "My")
                .getAsJsonArray("Offers");
    }

    /**
     * Extras come as name, value pairs: even slots must be Strings and odd slots Serializable. An
     * odd count throws ArrayIndexOutOfBoundsException on the last pair.
     */
    private static <T extends Activity> T start(Class<T> type, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
        }
        return start(type, intent);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails early if a chained intent targets another screen than the class the test expects
        // to build.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static void click(View view) {
        view.performClick();
        // Runs what the click posted to the main looper, such as dialogs and started activities,
        // before the test checks for them.
        shadowOf(getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Lists fill after a server answer, so this waits until the adapter is set and enough rows
        // are laid out; getChildAt counts laid-out rows, not adapter items.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > position);
        return list.getChildAt(position);
    }

    private static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dismissing below means a later call fails here unless a new dialog has been shown since,
        // so a stale alert is never read twice.
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return message;
    }

    private static Intent next(Activity activity, Class<?> type) {
        // Each call pops the next queued start, so a second call for the same click returns a
        // later intent or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }


    private static String qrText(ImageView view) throws Exception {
        // The QR ImageView must hold a BitmapDrawable; a code that is not found makes decode throw
        // NotFoundException and fails the test.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Copies the ARGB pixels row by row with stride w, the layout RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    private static ScanCodeActivity scan(Intent intent, String code) {
        // The intent is the one the caller queued, so start checks it really targets
        // ScanCodeActivity.
        ScanCodeActivity scanner = start(ScanCodeActivity.class, intent);
        // as the scanner view does: it stops handing codes over before it hands this one
        scannerView(scanner).setResultHandler(null);
        // Raw bytes and result points are left null; the activity is handed only the text and the
        // QR format.
        scanner.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        return scanner;
    }

    private static ZXingScannerView scannerView(ScanCodeActivity scanner) {
        // The scanner view is taken as the first child the activity adds to content_frame.
        return (ZXingScannerView) ((ViewGroup) scanner.findViewById(R.id.content_frame)).getChildAt(0);
    }

    // Who the scanner view hands its next code to: null while it looks for none.
    private static Object resultHandler(ScanCodeActivity scanner) throws Exception {
        // ZXingScannerView keeps its handler in a private field, so reflection reads it; a rename
        // in the library makes getDeclaredField throw.
        Field handler = ZXingScannerView.class.getDeclaredField("mResultHandler");
        handler.setAccessible(true);
        return handler.get(scannerView(scanner));
    }

    // ---------------------------------------------------------------- store details

    @Test
    public void businessDetailsSaveNameCategoryIconAndBanner() throws Exception {
        owner("9100000001", "oldname1");
        // The store comes from the server, so the form starts from saved values and not from test
        // data.
        AddStoreOfferActivity a = start(AddStoreOfferActivity.class, "Type", "Update_Store", "Store", dashboardStore());
        Spinner category = a.findViewById(R.id.spCategory);
        // Categories load asynchronously; more than one entry is awaited because entry 0 is the
        // no-choice entry that the save rejects below.
        TestSupport.waitFor(() -> category.getCount() > 1);
        assertEquals("Grocery", category.getSelectedItem());
        assertEquals("Shop oldname1", text(a, R.id.edtStore));

        type(a, R.id.edtStore, "");
        click(a, R.id.btnAddStore);
        // An empty name is checked before the category, so this alert shows even though the
        // category is still valid.
        assertEquals(a.getString(R.string.plz_provide_store_name), alert());
        type(a, R.id.edtStore, "New Name");
        category.setSelection(0);
        click(a, R.id.btnAddStore);
        assertEquals(a.getString(R.string.plz_sel_category), alert());
        // Position 2 is the one the server later reports as "Restaurant".
        category.setSelection(2);

        click(a, R.id.ivStore);
        // Each image click starts a picker, and pickPhoto answers the pending request for that
        // click.
        TestSupport.pickPhoto(a);
        click(a, R.id.tvBanner);
        TestSupport.pickPhoto(a);
        click(a, R.id.btnAddStore);
        // The activity finishes only after the save call returns, so waiting on isFinishing waits
        // for the server.
        TestSupport.waitFor(a::isFinishing);
        assertEquals("Store updated successfully", ShadowToast.getTextOfLatestToast());

        // Reading back from the server proves the category and both image paths were stored, not
        // only shown.
        StoreModel after = dashboardStore();
        assertEquals("Restaurant", after.Store_Category);
        assertFalse(after.Store_Image.isEmpty());
        assertFalse(after.Store_Banner_Image.isEmpty());
        Main2Activity dash = start(Main2Activity.class);
        // The dashboard loads asynchronously, so the new name is awaited rather than read at once.
        TestSupport.waitFor(() -> text(dash, R.id.tvName).equals("New Name"));
    }

    @Test
    public void approvedStoreLocksNameNumberCategoryAndIcon() throws Exception {
        owner("9100000002", "locked2");
        StoreModel store = dashboardStore();
        // Status "1" is set only on the model passed in, not on the server; the locks below come
        // from that extra alone.
        store.Store_Status = "1";
        AddStoreOfferActivity a = start(AddStoreOfferActivity.class, "Type", "Update_Store", "Store", store);
        assertFalse(a.findViewById(R.id.edtStore).isEnabled());
        assertFalse(a.findViewById(R.id.edtStoreNum).isEnabled());
        assertFalse(a.findViewById(R.id.spCategory).isEnabled());
        // Pops every pending for-result start left from setup so the null check below sees only
        // what the icon click starts.
        while (shadowOf(a).getNextStartedActivityForResult() != null) {
            // the storage permission request
        }
        click(a, R.id.ivStore);
        // A locked icon starts no picker at all.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        click(a, R.id.ivStoreBanner);
        // The banner stays editable for an approved store.
        TestSupport.pickPhoto(a);
    }

    @Test
    public void contactDetailsWithCityPickedFromTheList() throws Exception {
        owner("9100000003", "contact3");
        // cityStateList is static and outlives a test, so it is fetched only when empty; the
        // picker lists these entries.
        if (Utils.cityStateList.isEmpty()) {
            for (Object city : TestSupport.post(Services.CITY_STATE).getAsJsonArray("City")) {
                Utils.cityStateList.add((CityStateModel) JsonParser.parseJson(new JSONObject(city.toString()), new CityStateModel()));
            }
        }
        AddStoreOfferActivity a = start(AddStoreOfferActivity.class, "Type", "Update_Store_Contact", "Store", dashboardStore());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutContacts).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layoutDetails).getVisibility());
        type(a, R.id.edtStorePhone, "9100000033");
        type(a, R.id.edtStoreAddress, "12 Market Road");
        type(a, R.id.edtStoreFB, "fb.com/contact3");
        type(a, R.id.edtStoreInsta, "insta/contact3");
        type(a, R.id.edtStoreYT, "yt/contact3");
        type(a, R.id.edtTwitter, "tw/contact3");
        type(a, R.id.edtSWhatsapp, "9100000034");

        click(a, R.id.tvStoreCity);
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        // 4545 is the request code the contact form uses for the city picker; receiveResult below
        // must be given the same intent.
        assertEquals(4545, request.requestCode);
        CityStateActivity picker = start(CityStateActivity.class, request.intent);
        // Row 1 is picked, so the expected city is entry 1 of the same static list.
        click(row(picker, R.id.rvCity, 1));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Feeds the picker's result intent back to the form as onActivityResult would.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(Utils.cityStateList.get(1).city_name, text(a, R.id.tvStoreCity));

        click(a, R.id.btnAddStore);
        TestSupport.waitFor(a::isFinishing);
        assertEquals("Contact details saved", ShadowToast.getTextOfLatestToast());

        // A fresh store read after saving proves every contact field round-trips through the
        // server.
        AddStoreOfferActivity again = start(AddStoreOfferActivity.class, "Type", "Update_Store_Contact", "Store", dashboardStore());
        assertEquals("9100000033", text(again, R.id.edtStorePhone));
        assertEquals("12 Market Road", text(again, R.id.edtStoreAddress));
        assertEquals(Utils.cityStateList.get(1).city_name, text(again, R.id.tvStoreCity));
        assertEquals("fb.com/contact3 insta/contact3 yt/contact3 tw/contact3 9100000034",
                text(again, R.id.edtStoreFB) + " " + text(again, R.id.edtStoreInsta) + " " + text(again, R.id.edtStoreYT)
                        + " " + text(again, R.id.edtTwitter) + " " + text(again, R.id.edtSWhatsapp));
    }

    // ---------------------------------------------------------------- stores and offers

    @Test
    public void ownStoresAndOffersListOpenTheirForms() throws Exception {
        owner("9100000006", "list6");
        String storeId = new SharedPrefs(ctx).getStoreId();
        // The offer is added straight through the service, so the list below shows it without
        // using the offer form.
        TestSupport.post(Services.ADD_STORE_OFFERS, "Type", "Add_Offer", "User_Id", new SharedPrefs(ctx).getUserId(),
                "Store_Id", storeId, "Offer_Name", "Ten off", "Offer_Points", "10");
        AddStoreOfferActivity a = start(AddStoreOfferActivity.class, "Type", "Normal");
        View store = row(a, R.id.rvStores, 0);
        // The store row shows name, category and offer count, one line each, on the screen text.
        assertTrue(TestSupport.screenText(a).contains("Shop list6\nGrocery\n1 " + a.getString(R.string.offers)));
        View offer = row(a, R.id.rvOffers, 0);
        // A newly added offer reads "Pending" in its status field.
        assertEquals("Ten off Pending", ((TextView) offer.findViewById(R.id.tvOffer)).getText() + " "
                + ((TextView) offer.findViewById(R.id.tvGet)).getText());

        click(store);
        Intent update = next(a, AddStoreOfferActivity.class);
        assertEquals("Update_Store", update.getStringExtra("Type"));
        // The store travels as a Serializable extra, so its id is compared after the round trip.
        assertEquals(storeId, ((StoreModel) update.getSerializableExtra("Store")).Store_Id);
        click(offer);
        assertEquals("Update_Offer", next(a, AddStoreOfferActivity.class).getStringExtra("Type"));
        click(a, R.id.ivAddPoints);
        Intent add = next(a, AddStoreOfferActivity.class);
        // Adding an offer passes the current store id with the "Add_Offer" type.
        assertEquals("Add_Offer " + storeId, add.getStringExtra("Type") + " " + add.getStringExtra("Store_Id"));
    }

    @Test
    public void withoutAStoreTheListAsksForApprovalThenOpensAddStore() throws Exception {
        // This mobile is never set up through owner, so the user has no store and the list has
        // nothing to show.
        JsonObject login = TestSupport.post(Services.LOGIN, "Mobile_No", "919100000007");
        new SharedPrefs(ctx).setUserId(login.get("User_Id").getAsString());
        AddStoreOfferActivity normal = start(AddStoreOfferActivity.class, "Type", "Normal");
        // With no store, the list finishes itself and queues another AddStoreOfferActivity, which
        // shows the approval layout.
        TestSupport.waitFor(normal::isFinishing);
        AddStoreOfferActivity request = start(AddStoreOfferActivity.class, next(normal, AddStoreOfferActivity.class));
        assertEquals(View.VISIBLE, request.findViewById(R.id.layoutApproval).getVisibility());
        click(request, R.id.btnReq);
        assertTrue(request.isFinishing());
        // Requesting approval finishes and reopens the list, which then forwards to "Add_Store".
        AddStoreOfferActivity reNormal = start(AddStoreOfferActivity.class, next(request, AddStoreOfferActivity.class));
        TestSupport.waitFor(reNormal::isFinishing);
        assertEquals("Add_Store", next(reNormal, AddStoreOfferActivity.class).getStringExtra("Type"));
    }

    @Test
    public void addOfferWithImageThenUpdateIt() throws Exception {
        owner("9100000008", "offer8");
        String storeId = new SharedPrefs(ctx).getStoreId();
        AddStoreOfferActivity a = start(AddStoreOfferActivity.class, "Type", "Add_Offer", "Store_Id", storeId);
        click(a, R.id.btnAddOffer);
        assertEquals(a.getString(R.string.plz_provide_offer_title), alert());
        type(a, R.id.edtOffer, "Free tea");
        // A points value of 0 is rejected the same as an empty one.
        type(a, R.id.edtOfferPoints, "0");
        click(a, R.id.btnAddOffer);
        assertEquals(a.getString(R.string.plz_provide_offer_points), alert());
        type(a, R.id.edtOfferPoints, "25");
        type(a, R.id.edtOfferDesc, "One cup");
        type(a, R.id.edtOfferCode, "TEA25");
        type(a, R.id.edtOfferURL, "https://tea.example/");
        click(a, R.id.ivOffer);
        TestSupport.pickPhoto(a);
        click(a, R.id.btnAddOffer);
        TestSupport.waitFor(a::isFinishing);
        // The store has one offer, so element 0 is the one just added; all five text fields are
        // compared in one string.
        JsonObject offer = offers(storeId).get(0).getAsJsonObject();
        assertEquals("Free tea 25 One cup TEA25 https://tea.example/", offer.get("Offer_Name").getAsString() + " "
                + offer.get("Offer_Points").getAsString() + " " + offer.get("Offer_Description").getAsString() + " "
                + offer.get("Coupon_Code").getAsString() + " " + offer.get("Offer_Url").getAsString());
        assertFalse(offer.get("Offer_Image").getAsString().isEmpty());

        AddStoreOfferActivity list = start(AddStoreOfferActivity.class, "Type", "Normal");
        click(row(list, R.id.rvOffers, 0));
        // Opening the offer from the list rather than building the intent checks that the list
        // passes the offer into the form.
        AddStoreOfferActivity u = start(AddStoreOfferActivity.class, next(list, AddStoreOfferActivity.class));
        assertEquals("Free tea", text(u, R.id.edtOffer));
        type(u, R.id.edtOffer, "Free coffee");
        click(u, R.id.btnAddOffer);
        TestSupport.waitFor(u::isFinishing);
        // The update replaces the name of the same offer rather than adding a second one.
        assertEquals("Free coffee", offers(storeId).get(0).getAsJsonObject().get("Offer_Name").getAsString());
    }

    // ---------------------------------------------------------------- WhatsApp page

    @Test
    public void whatsAppPageTextsLinksAndConfig() throws Exception {
        owner("9100000009", "waslug9");
        // Fills Main2Activity.storeModel, which the WhatsApp page reads its username and texts
        // from.
        dashboardStore();
        InfoActivity a = start(InfoActivity.class, "Type", "WA");
        // The link carries the store's username as its message text.
        String link = "https://wa.me/910000000000?text=waslug9";
        assertEquals(a.getString(R.string.whatsapp), text(a, R.id.tvTitle));
        assertEquals("1. Customers send waslug9 on WhatsApp to +910000000000 to reach your store.", text(a, R.id.tvWAPoint1));
        assertEquals("2. Share your store link:\n" + link, text(a, R.id.tvWALink));
        assertEquals("3. Print your QR Code so customers can scan it and send waslug9.", text(a, R.id.tvWAPoints));

        click(a, R.id.tvWALink);
        // The link text and the button open the same URI.
        assertEquals(Uri.parse(link), shadowOf(a).getNextStartedActivity().getData());
        click(a, R.id.btnReq);
        assertEquals(Uri.parse(link), shadowOf(a).getNextStartedActivity().getData());
        click(a, R.id.tvWAPoints);
        assertEquals("WA_QR", next(a, UPIActivity.class).getStringExtra("Type"));
        click(a, R.id.layoutConfiguration);
        assertEquals("Config", next(a, NotificationActivity.class).getStringExtra("Type"));

        // The same activity with type "Info" hides the WhatsApp block.
        InfoActivity info = start(InfoActivity.class, "Type", "Info");
        assertEquals(View.GONE, info.findViewById(R.id.layoutWA).getVisibility());
    }

    @Test
    public void whatsAppQrAddedByScanningAndDeleted() throws Exception {
        owner("9100000010", "waqr10");
        dashboardStore();
        InfoActivity a = start(InfoActivity.class, "Type", "WA");
        for (String code : new String[]{"table-7-code", "table-8-code"}) {
            click(a, R.id.btnAddNewQR);
            ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
            // 8008 is the scanner request code, shared with the QR menu's scan button.
            assertEquals(8008, request.requestCode);
            ScanCodeActivity scanner = scan(request.intent, code);
            // Hands the scanner's result code and intent back to the page, which saves the code on
            // the server.
            shadowOf(a).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
            // Saving is asynchronous, so the test waits for the AlertDialog that reports it before
            // reading it.
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            assertEquals("QR code added successfully", alert());
        }
        // both saved codes lay out as rows, not only the first
        assertEquals("table-8-code", ((TextView) row(a, R.id.rvTransactions, 1).findViewById(R.id.tvQR)).getText().toString());

        // A new screen loads the saved codes from the server, so deleting acts on stored rows.
        InfoActivity again = start(InfoActivity.class, "Type", "WA");
        click(row(again, R.id.rvTransactions, 0).findViewById(R.id.ivDelete));
        assertEquals(again.getString(R.string.qr_delete_msg), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
        // The row's delete only asks; the positive button of the confirmation does the delete.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestSupport.waitFor(() -> ((RecyclerView) again.findViewById(R.id.rvTransactions)).getAdapter().getItemCount() == 1);
        assertEquals("QR code deleted", ShadowToast.getTextOfLatestToast());
        // The server keeps one "WA_QR" code after the delete, not only the list on screen.
        assertEquals(1, TestSupport.post(Services.TABLE_INNER_QR, "Store_Id", new SharedPrefs(ctx).getStoreId(), "Type", "WA_QR")
                .getAsJsonArray("Table_QR").size());
    }

    // ---------------------------------------------------------------- QR codes and UPI

    @Test
    public void storeQrIsMadeOnTheDeviceAndSharedAsAPicture() throws Exception {
        owner("9100000011", "qrshop11");
        dashboardStore();
        // Called before the screen is built, which is when the share picture's file location is
        // set up.
        TestSupport.forgetFileProviderRoots();
        UPIActivity a = start(UPIActivity.class, "Type", "WA_QR");
        assertEquals(a.getString(R.string.wa_qr), text(a, R.id.tvTitle));
        assertEquals("Shop qrshop11", text(a, R.id.tvName));
        // The QR is drawn on the device and encodes the server URL followed by the username.
        assertEquals(Services.MAIN_SERVER_URL + "qrshop11", qrText(a.findViewById(R.id.ivQR)));

        click(a, R.id.btnShare);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND + " image/jpeg", share.getAction() + " " + share.getType());
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.meldadex.provider", picture.getAuthority());
        // The content URI path names the "external_files" root; removing that segment gives the
        // file's path under external storage.
        File file = new File(Environment.getExternalStorageDirectory(), picture.getPath().replace("/external_files/", ""));
        // A non-empty file shows the picture was written before the share was started.
        assertTrue(file.length() > 0);
    }

    @Test
    public void aClosedQrScreenSharesNothingWhenADownloadCompletes() throws Exception {
        owner("9100000016", "closed16");
        dashboardStore();
        TestSupport.forgetFileProviderRoots();
        // A controller is kept so the screen can be paused, stopped and destroyed later in the
        // test.
        ActivityController<UPIActivity> screen = Robolectric.buildActivity(UPIActivity.class,
                new Intent(ctx, UPIActivity.class).putExtra("Type", "WA_QR")).setup();
        while (shadowOf(screen.get()).getNextStartedActivity() != null) ;   // its permission request
        Intent done = new Intent("progress_update").putExtra("downloadComplete", true);
        // sendBroadcastSync delivers at once, so the share is queued by the time the next line
        // checks.
        LocalBroadcastManager.getInstance(ctx).sendBroadcastSync(done);
        assertEquals(Intent.ACTION_SEND, shadowOf(screen.get()).getNextStartedActivity().getAction());
        screen.pause().stop().destroy();
        LocalBroadcastManager.getInstance(ctx).sendBroadcastSync(done);
        // After destroy the screen no longer receives the broadcast, so nothing is started.
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void qrMenuOpensMyQrWhatsAppQrAndTheScanner() throws Exception {
        owner("9100000012", "menu12");
        dashboardStore();
        UPIActivity menu = start(UPIActivity.class, "Type", "QR");
        // Type "QR" shows the menu layout with its three choices.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.layoutDisp).getVisibility());
        click(menu, R.id.layoutWAQR);
        assertEquals("WA_QR", next(menu, UPIActivity.class).getStringExtra("Type"));
        click(menu, R.id.layoutMyQR);
        UPIActivity mine = start(UPIActivity.class, next(menu, UPIActivity.class));
        // My QR encodes the app name with spaces removed, an underscore and the stored 91-prefixed
        // mobile.
        assertEquals(mine.getString(R.string.app_name).replaceAll(" ", "") + "_919100000012", qrText(mine.findViewById(R.id.ivQR)));
        assertEquals(mine.getString(R.string.mobile_number) + " 919100000012", text(mine, R.id.tvMobile));

        click(menu, R.id.layoutScanQR);
        ShadowActivity.IntentForResult request = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(8008, request.requestCode);
        // A ten-digit code from the menu's scanner is taken as a mobile number.
        ScanCodeActivity scanner = scan(request.intent, "9876543210");
        shadowOf(menu).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // The scanned number opens the gift screen with it as Mobile_No.
        assertEquals("9876543210", next(menu, GiftNewActivity.class).getStringExtra("Mobile_No"));
    }

    @Test
    public void upiIdIsCreatedThenShownAndCopied() throws Exception {
        owner("9100000013", "upi13");
        dashboardStore();
        UPIActivity a = start(UPIActivity.class, "Type", "UPI");
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutNewUPI).getVisibility());
        click(a, R.id.btnProceed);
        // Creating the UPI ID calls the server, so the result alert is awaited.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("UPI ID created", alert());
        // The created ID is the mobile without the 91 prefix followed by "@upi".
        assertEquals("9100000013@upi", text(a, R.id.tvUPI));

        UPIActivity again = start(UPIActivity.class, "Type", "UPI");
        // Once an ID exists, the create layout is hidden and the ID is shown at once.
        assertEquals(View.GONE, again.findViewById(R.id.layoutNewUPI).getVisibility());
        assertEquals("9100000013@upi", text(again, R.id.tvUPI));
        click(again, R.id.ivCopy);
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("9100000013@upi", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // ---------------------------------------------------------------- scanner and download

    @Test
    public void scannerReturnsAnyTextForAllElseOnlyATenDigitNumber() throws Exception {
        Intent plain = new Intent(ctx, ScanCodeActivity.class);
        // Type "All" returns any scanned text, still under the Mobile_No extra.
        ScanCodeActivity any = scan(new Intent(plain).putExtra("Type", "All"), "hello world");
        assertEquals("hello world", shadowOf(any).getResultIntent().getStringExtra("Mobile_No"));
        // Without that type only ten digits pass: "12345" is too short and the other has ten
        // characters but one is a letter.
        for (String bad : new String[]{"12345", "98765x4321"}) {
            ScanCodeActivity scanner = scan(plain, bad);
            assertEquals("Invalid QR", ShadowToast.getTextOfLatestToast());
            // An invalid code leaves the scanner open for another try.
            assertFalse(scanner.isFinishing());
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            // After two seconds the view hands its next code to the scanner again, so scanning
            // resumes.
            assertSame(scanner, resultHandler(scanner));
        }
        ScanCodeActivity number = scan(plain, "9876543210");
        assertTrue(number.isFinishing());
        assertEquals("9876543210", shadowOf(number).getResultIntent().getStringExtra("Mobile_No"));
    }

    @Test
    public void aDownloadTheServerRefusesIsReportedAndNothingIsSaved() {
        // The path names a file the server does not have.
        Intent intent = new Intent(ctx, BackgroundNotificationService.class).putExtra("path", "Images/Banner_Images/missing.png")
                .putExtra("name", "missing.png").putExtra("disp_name", "Banner");
        Robolectric.buildIntentService(BackgroundNotificationService.class, intent).create().startCommand(0, 1);
        // The service reports the server's status line as a toast; it runs off the main thread, so
        // the toast is awaited.
        TestSupport.waitFor(() -> "404 Not Found".equals(ShadowToast.getTextOfLatestToast()));
        String app = ctx.getString(R.string.app_name).replaceAll(" ", "");
        // Files are saved in a folder named after the app with spaces removed, under external
        // storage.
        assertFalse(new File(Environment.getExternalStorageDirectory() + "/" + app + "/missing.png").exists());
    }

    @Test
    public void downloadServiceSavesTheFileWithProgressAndBroadcast() throws Exception {
        // An array lets the anonymous receiver set a value the test reads, since captured locals
        // must be effectively final.
        boolean[] complete = {false};
        LocalBroadcastManager.getInstance(ctx).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                complete[0] = intent.getBooleanExtra("downloadComplete", false);
            }
        }, new IntentFilter("progress_update"));
        Intent intent = new Intent(ctx, BackgroundNotificationService.class).putExtra("path", "Images/Banner_Images/banner1.png")
                .putExtra("name", "banner.png").putExtra("disp_name", "Banner");
        Robolectric.buildIntentService(BackgroundNotificationService.class, intent).create().startCommand(0, 1);
        // The "progress_update" broadcast with downloadComplete true marks the end of the
        // download.
        TestSupport.waitFor(() -> complete[0]);

        String app = ctx.getString(R.string.app_name).replaceAll(" ", "");
        File saved = new File(Environment.getExternalStorageDirectory() + "/" + app + "/banner.png");
        // Matching the length of the server's stub file shows the whole file was written.
        assertEquals(new File("stubs/server/Images/Banner_Images/banner1.png").length(), saved.length());
        NotificationManager notifications = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 0 is read, and its text must report the finished download.
        assertEquals("Image Download Complete",
                shadowOf(notifications).getNotification(0).extras.getCharSequence("android.text").toString());
    }
}
