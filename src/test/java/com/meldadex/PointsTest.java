/*
 * Tests the points features under Robolectric: the customer list, rewarding a number, the reward
 * success popup, the passbook, the contact picker and invites, gifting points between users,
 * buying points, and moving a parent's points to a kid. Owners and balances are set up through
 * TestSupport.loginOwner and direct posts, and screens are opened from intents built out of
 * extras. A started intent is followed by building the next activity from it, and a returned
 * result is handed back with receiveResult. Async loads are awaited with waitFor on adapter row
 * counts, toasts or dialogs. Main2Activity.storeModel is static state that the reward screens
 * read, filled in by dashboard(). Two nested ContentProviders serve a fixed address book under the
 * contacts authority.
 */
package com.meldadex;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.meldadex.Dashboard.Main2Activity;
import com.meldadex.General.ContactsActivity;
import com.meldadex.GiftPoints.AddNewPointsActivity;
import com.meldadex.GiftPoints.GiftActivity;
import com.meldadex.GiftPoints.GiftNewActivity;
import com.meldadex.GiftPoints.PayRewardActivity;
import com.meldadex.GiftPoints.TransactionsActivity;
import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.Helpers.Utils;
import com.meldadex.Models.ContactsModel;
import com.meldadex.Payment.CashFreeActivity;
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

import java.util.ArrayList;

import static com.meldadex.TestSupport.dialogText;
import static com.meldadex.TestSupport.post;
import static com.meldadex.TestSupport.screenText;
import static com.meldadex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customers, passbook, rewards, invites, gifts and buying points, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    /**
     * The application context, used for intents, strings and SharedPrefs.
     */
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        TestSupport.useBackend();
        ctx = RuntimeEnvironment.getApplication();
        // Utils.contactsList is static and would otherwise carry contacts over from an earlier
        // test, so it is reset to an empty list each time.
        Utils.contactsList = new ArrayList<>();
        // Granting these up front keeps screens from stopping at a permission request. The
        // contacts permission test denies them again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Extras come as alternating key and value, so ("Type", "Normal") adds one extra. An odd count
     * throws ArrayIndexOutOfBoundsException at extras[i + 1].
     */
    private <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(ctx, type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(type, intent);
    }

    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * -1 means no adapter has been set yet, which tells "not loaded" apart from a loaded but empty
     * list (0).
     */
    private static int rows(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** The row view at position (a dialog's list lays out after an idle). */
    private static View row(RecyclerView rv, int position) {
        // findViewByPosition returns null until the row is laid out, so the test waits for it
        // first.
        waitFor(() -> rv.getLayoutManager().findViewByPosition(position) != null);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    private static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicks the positive button of the latest AppCompat alert, then idles so its handler has run.
     */
    private static void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches by substring and leaves the alert showing. Callers that need it gone dismiss it
     * themselves.
     */
    private static void assertAlert(String message) {
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertTrue(dialogText(alert), dialogText(alert).contains(message));
    }

    /** The logged-in owner's dashboard has loaded its store into Main2Activity.storeModel, as the reward screens expect. */
    private void dashboard() {
        // The store id is read before the dashboard loads. Comparing ids stops a storeModel left
        // over from an earlier test with another store from passing.
        String storeId = new SharedPrefs(ctx).getStoreId();
        Robolectric.buildActivity(Main2Activity.class).setup();
        waitFor(() -> Main2Activity.storeModel != null && storeId.equals(Main2Activity.storeModel.Store_Id));
    }

    /** An owner with a store and points: the purchase is recorded directly, as the admin/payment side would (set-up only). */
    private String ownerWithPoints(String mobile, String points) throws Exception {
        // The purchase is posted with Points_Type "Points_Price". It later shows in the passbook
        // as "Points Purchased".
        String id = TestSupport.loginOwner(ctx, mobile, "Store " + mobile, "store" + mobile);
        post(Services.ADD_WALLET, "Points_Type", "Points_Price", "User_Id", id, "Points", points);
        return id;
    }

    /**
     * Opens the reward screen, waits for its recent list to get an adapter, types the points and
     * message, taps Reward, and waits for the success popup, which is the dialog holding rvMenu.
     */
    private GiftNewActivity reward(Intent open, String points, String message) {
        GiftNewActivity gift = start(GiftNewActivity.class, open);
        waitFor(() -> rows(gift.findViewById(R.id.rvTransactions)) >= 0);
        type(gift, R.id.edtPoints, points);
        type(gift, R.id.edtMessage, message);
        click(gift, R.id.btnReward);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rvMenu) != null);
        return gift;
    }

    @Test
    public void customersAreListedAddedSearchedAndOpened() throws Exception {
        String id = TestSupport.loginOwner(ctx, "9000000101", "Corner Shop", "cornershop");
        TransactionsActivity list = start(TransactionsActivity.class, "User_Type", "Parents", "User_Id", id, "Type", "Transactions");
        RecyclerView rv = list.findViewById(R.id.rvTransactions);
        // A new owner has no customers: an adapter with 0 rows, not -1.
        waitFor(() -> rows(rv) == 0);
        assertEquals(ctx.getString(R.string.customers), ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());

        click(list, R.id.ivAdd);
        Dialog popup = ShadowDialog.getLatestDialog();
        EditText mobile = popup.findViewById(R.id.edtMobile);
        // Nine digits are refused with a toast, and the popup stays open.
        mobile.setText("987650001");
        popup.findViewById(R.id.btnAdd).performClick();
        assertEquals(ctx.getString(R.string.enter_mobile_number), ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        mobile.setText("9876500011");
        popup.findViewById(R.id.btnAdd).performClick();
        // Ten digits are accepted: the popup closes and the list reloads with one row.
        assertFalse(popup.isShowing());
        waitFor(() -> rows(rv) == 1);
        assertEquals("Customer added successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(screenText(list).contains("9876500011"));

        // A second customer is added on the backend directly. The search "00022" then matches only
        // that customer.
        post(Services.ADD_CUSTOMER, "Store_Id", new SharedPrefs(ctx).getStoreId(), "Mobile_No", "9876500022");
        type(list, R.id.edtSearch1, "00022");
        waitFor(() -> screenText(list).contains("9876500022"));
        assertEquals(1, rows(rv));
        row(rv, 0).performClick();
        // Tapping a customer opens the reward screen for that customer's number.
        assertEquals("9876500022", next(list, GiftNewActivity.class).getStringExtra("Mobile_No"));
    }

    /**
     * The owner has 500 points. The test checks "98765" as too short, empty and "." as bad points,
     * and 600 against the 500 available. The 120-point reward then shows in a new reward screen's
     * recent list and in the passbook next to the purchase.
     */
    @Test
    public void rewardToATypedNumberShowsInItsRecentEntriesAndThePassbook() throws Exception {
        String id = ownerWithPoints("9000000201", "500");
        dashboard();
        PayRewardActivity pay = start(PayRewardActivity.class);
        type(pay, R.id.edtSearch, "98765");
        click(pay, R.id.btnNext);
        assertAlert(ctx.getString(R.string.plz_provide_mno));
        type(pay, R.id.edtSearch, "9876500033");
        click(pay, R.id.btnNext);
        // The reward screen is built from the intent that PayRewardActivity started, so it gets
        // the typed number.
        GiftNewActivity gift = start(GiftNewActivity.class, next(pay, GiftNewActivity.class));
        RecyclerView recent = gift.findViewById(R.id.rvTransactions);
        waitFor(() -> rows(recent) == 0);
        assertEquals("9876500033", ((TextView) gift.findViewById(R.id.tvMobile)).getText().toString());
        // For a bare typed number no name line is shown.
        assertEquals(View.GONE, gift.findViewById(R.id.tvName).getVisibility());

        click(gift, R.id.btnReward);
        assertAlert(ctx.getString(R.string.plz_provide_points));
        // This dismisses the alert, since assertAlert leaves it open.
        ShadowDialog.getLatestDialog().dismiss();
        type(gift, R.id.edtPoints, ".");
        click(gift, R.id.btnReward);
        assertAlert(ctx.getString(R.string.plz_provide_points));
        type(gift, R.id.edtPoints, "600");
        click(gift, R.id.btnReward);
        // 600 is more than the 500 loaded, so the wallet check refuses it.
        waitFor(() -> "Insufficient points in your wallet".equals(ShadowToast.getTextOfLatestToast()));
        type(gift, R.id.edtPoints, "120");
        type(gift, R.id.edtMessage, "Thanks for shopping");
        click(gift, R.id.btnReward);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rvMenu) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(dialogText(popup), dialogText(popup).contains("9876500033\n120 Points"));

        GiftNewActivity again = start(GiftNewActivity.class, "Mobile_No", "9876500033");
        waitFor(() -> rows(again.findViewById(R.id.rvTransactions)) == 1);
        assertTrue(screenText(again), screenText(again).contains("Recent transactions\n9876500033\n"));
        // The row ends with the rewarded amount, 120.
        assertTrue(screenText(again).endsWith("\n120\n"));

        // Row 0 of the success popup opens the owner's passbook and finishes the reward screen.
        row(popup.findViewById(R.id.rvMenu), 0).performClick();
        Intent book = next(gift, TransactionsActivity.class);
        assertEquals("Passbook", book.getStringExtra("Type"));
        assertEquals(id, book.getStringExtra("User_Id"));
        assertTrue(gift.isFinishing());
        TransactionsActivity passbook = start(TransactionsActivity.class, book);
        // There are two entries: the purchase made in ownerWithPoints and this reward.
        waitFor(() -> rows(passbook.findViewById(R.id.rvTransactions)) == 2);
        assertTrue(screenText(passbook), screenText(passbook).contains("Reward to 9876500033"));
        assertTrue(screenText(passbook).contains("Points Purchased"));
    }

    /**
     * The success popup has three rows. Row 1 shares through a chooser, and the close icon returns
     * to the dashboard with the task cleared. Row 2, "pay more", finishes the screen. The two
     * rewards, 30 and 20, total 50 of the owner's 100.
     */
    @Test
    public void successPopupSharesPaysMoreAndClosesToTheDashboard() throws Exception {
        ownerWithPoints("9000000301", "100");
        dashboard();
        GiftNewActivity gift = reward(new Intent(ctx, GiftNewActivity.class).putExtra("Mobile_No", "9876500034"), "30", "");
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.rvMenu);
        assertEquals(3, rows(menu));
        row(menu, 1).performClick();
        Intent share = shadowOf(gift).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The shared text carries the amount with spaces around it, " 30 ".
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(" 30 "));
        ShadowDialog.getLatestDialog().findViewById(R.id.ivClose).performClick();
        Intent home = next(gift, Main2Activity.class);
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(gift.isFinishing());

        GiftNewActivity more = reward(new Intent(ctx, GiftNewActivity.class).putExtra("Mobile_No", "9876500034"), "20", "");
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rvMenu), 2).performClick();
        assertTrue(more.isFinishing());
    }

    /**
     * The passbook holds the purchase and a reward posted directly. It hides ivAdd, shows search,
     * and its reward row opens the reward screen. The first ivClose clears the search, and the
     * second hides the search card.
     */
    @Test
    public void passbookListsAllAndSearchesEntries() throws Exception {
        String id = ownerWithPoints("9000000401", "200");
        // The reward is recorded straight on the backend with Store_Wallet_Type "User", without
        // going through any screen.
        post(Services.ADD_STORE_WALLET, "Store_Wallet_Type", "User", "Points", "40", "Store_Id", new SharedPrefs(ctx).getStoreId(),
                "Mobile_No", "9876500041", "Notes", "", "User_Id", "0", "Name", "");
        TransactionsActivity book = start(TransactionsActivity.class, "User_Type", "Parents", "User_Id", id, "Type", "Passbook");
        RecyclerView rv = book.findViewById(R.id.rvTransactions);
        waitFor(() -> rows(rv) == 2);
        assertEquals(ctx.getString(R.string.passbook), ((TextView) book.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.GONE, book.findViewById(R.id.ivAdd).getVisibility());
        assertTrue(screenText(book).contains("Reward to 9876500041"));
        row(rv, 0).performClick();
        // Tapping the first row of the unfiltered list starts no screen at all.
        assertEquals(null, shadowOf(book).getNextStartedActivity());

        click(book, R.id.ivSearch);
        assertEquals(View.VISIBLE, book.findViewById(R.id.cardSearch).getVisibility());
        type(book, R.id.edtSearch, "Reward");
        waitFor(() -> rows(rv) == 1);
        row(rv, 0).performClick();
        // Once filtered to "Reward", the only row opens the reward screen for 9876500041.
        assertEquals("9876500041", next(book, GiftNewActivity.class).getStringExtra("Mobile_No"));
        click(book, R.id.ivClose);
        waitFor(() -> rows(rv) == 2);
        click(book, R.id.ivClose);
        assertEquals(View.GONE, book.findViewById(R.id.cardSearch).getVisibility());
    }

    /** The phone's address book: three rows, two of them the same number in two forms. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Values are placed by position into the caller's projection. A projection without
            // exactly three columns makes MatrixCursor.addRow throw IllegalArgumentException.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Anita's number and "Bala Work"'s number are the same digits written two ways. The
            // tests expect the contact screen to show 2 rows from these 3.
            cursor.addRow(new Object[]{"1", "Anita", "+91 98765-00051"});
            cursor.addRow(new Object[]{"2", "Bala", "9876500052"});
            cursor.addRow(new Object[]{"3", "Bala Work", "98765 00051"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The address book as the phone guards it: unreadable until the contacts permission is granted. */
    public static class GuardedContacts extends Contacts {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // When the contacts permission is not granted, reading throws SecurityException
            // instead of returning rows.
            if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Permission Denial: reading contacts");
            }
            return super.query(uri, projection, selection, args, sortOrder);
        }
    }

    /**
     * With the permission denied, the list gets no adapter (-1). The test grants whatever the
     * screen asked for and reports two grants, and the list then loads 2 rows.
     */
    @Test
    public void contactsAreReadOnceThePermissionIsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // GuardedContacts is registered under the contacts authority, so the screen's queries
        // reach it.
        Robolectric.setupContentProvider(GuardedContacts.class, ContactsContract.AUTHORITY);
        ContactsActivity contacts = start(ContactsActivity.class, "Type", "Normal");
        RecyclerView rv = contacts.findViewById(R.id.rvContacts);
        assertEquals(-1, rows(rv));
        ShadowActivity.PermissionsRequest asked = shadowOf(contacts).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The result array holds two GRANTED values, one for each permission the screen is
        // expected to have asked for.
        contacts.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor(() -> rows(rv) == 2);
    }

    @Test
    public void aPickedContactFillsTheRewardNumber() throws Exception {
        // With permissions granted in setUp, the unguarded provider serves the address book.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        PayRewardActivity pay = start(PayRewardActivity.class);
        click(pay, R.id.ivContacts);
        ShadowActivity.IntentForResult pick = shadowOf(pay).getNextStartedActivityForResult();
        // "Normal" mode is a plain pick, so ivSend stays hidden.
        assertEquals("Normal", pick.intent.getStringExtra("Type"));
        ContactsActivity contacts = start(ContactsActivity.class, pick.intent);
        RecyclerView rv = contacts.findViewById(R.id.rvContacts);
        waitFor(() -> rows(rv) == 2);
        assertEquals(View.GONE, contacts.findViewById(R.id.ivSend).getVisibility());
        // The search "bala" is expected to leave the single row for Bala, 9876500052.
        type(contacts, R.id.edtSearch, "bala");
        waitFor(() -> rows(rv) == 1);
        assertTrue(screenText(contacts).contains("Bala\n9876500052"));
        row(rv, 0).performClick();
        assertTrue(contacts.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(contacts).getResultCode());

        // The picker's result is handed back to PayRewardActivity by hand, which fills edtSearch
        // with the number.
        shadowOf(pay).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
        assertEquals("9876500052", ((EditText) pay.findViewById(R.id.edtSearch)).getText().toString());
        click(pay, R.id.btnNext);
        assertEquals("9876500052", next(pay, GiftNewActivity.class).getStringExtra("Mobile_No"));
    }

    /**
     * In "Earn_Points" mode, ivSend shows. Sending with nothing selected gives the refer_msg
     * alert. One contact is selected by its checkbox and one by tapping its row, and the sent
     * invitation reports 2 contacts and closes the screen.
     */
    @Test
    public void invitingContactsSendsTheSelection() throws Exception {
        TestSupport.loginOwner(ctx, "9000000601", "Invite Shop", "inviteshop");
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ContactsActivity contacts = start(ContactsActivity.class, "Type", "Earn_Points");
        RecyclerView rv = contacts.findViewById(R.id.rvContacts);
        waitFor(() -> rows(rv) == 2);
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.ivSend).getVisibility());
        click(contacts, R.id.ivSend);
        assertAlert(ctx.getString(R.string.refer_msg));
        row(rv, 0).findViewById(R.id.ivCheckContact).performClick();
        row(rv, 1).performClick();
        click(contacts, R.id.ivSend);
        waitFor(() -> "Invitation sent to 2 contact(s)".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(contacts.isFinishing());
    }

    /**
     * The friend's account is made first, then the sender with 300 points. A picked contact is
     * searched, and the row's popup shows the balance 300.0. 301 is refused, and 50 is sent. The
     * friend's wallet total becomes 50, and reopening shows one row.
     */
    @Test
    public void giftSearchesAUserAndSendsPoints() throws Exception {
        String friend = TestSupport.loginOwner(ctx, "9000000702", "Friend Shop", "friendshop");
        String id = ownerWithPoints("9000000701", "300");
        GiftActivity gift = start(GiftActivity.class, "User_Id", id, "User_Type", "Parents");
        RecyclerView rv = gift.findViewById(R.id.rvGift);
        waitFor(() -> rows(rv) == 0);

        // The contact is built directly as a ContactsModel and returned as if it came from the
        // picker.
        Intent picked = new Intent().putExtra("Contact", contact("Friend", "9000000702"));
        click(gift, R.id.ivContacts);
        shadowOf(gift).receiveResult(shadowOf(gift).getNextStartedActivity(), Activity.RESULT_OK, picked);
        click(gift, R.id.btnSend);
        waitFor(() -> rows(rv) == 1);
        row(rv, 0).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(dialogText(popup), dialogText(popup).contains("300.0"));
        ((EditText) popup.findViewById(R.id.edtPoints)).setText("301");
        popup.findViewById(R.id.btnSend).performClick();
        assertAlert(ctx.getString(R.string.plz_provide_points));
        ((EditText) popup.findViewById(R.id.edtPoints)).setText("50");
        popup.findViewById(R.id.btnSend).performClick();
        waitFor(() -> !popup.isShowing());
        assertEquals("50 points sent", ShadowToast.getTextOfLatestToast());
        JsonObject friendWallet = post(Services.WALLET, "User_Id", friend, "User_Type", "Parents", "Type", "All");
        assertEquals("50", friendWallet.get("Wallet_Total").getAsString());

        GiftActivity again = start(GiftActivity.class, "User_Id", id, "User_Type", "Parents");
        waitFor(() -> rows(again.findViewById(R.id.rvGift)) == 1);
    }

    /**
     * An owner with no points sees the insufficient_points_msg1 dialog, and OK closes the screen.
     */
    @Test
    public void giftWithNoPointsGoesBack() throws Exception {
        String id = TestSupport.loginOwner(ctx, "9000000801", "Empty Shop", "emptyshop");
        GiftActivity gift = start(GiftActivity.class, "User_Id", id, "User_Type", "Parents");
        String noPoints = ctx.getString(R.string.insufficient_points_msg1);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText(ShadowDialog.getLatestDialog()).contains(noPoints));
        pressOk();
        assertTrue(gift.isFinishing());
    }

    private static ContactsModel contact(String name, String number) {
        ContactsModel model = new ContactsModel();
        model.ContactName = name;
        model.ContactNumber = number;
        return model;
    }

    /**
     * Buying the first package (100 points for 50.0) starts CashFreeActivity. Choosing row 1
     * finishes it with a result that the buy screen reports as error_in_pay, and the wallet total
     * stays 0.
     */
    @Test
    public void anUnpaidPurchaseAddsNoPoints() throws Exception {
        String id = TestSupport.loginOwner(ctx, "9000000901", "Buyer Shop", "buyershop");
        AddNewPointsActivity buy = start(AddNewPointsActivity.class, "User_Type", "Parents", "User_Id", id, "Parent_Id", "0");
        RecyclerView rv = buy.findViewById(R.id.rvPoints);
        waitFor(() -> rows(rv) == 3);
        // The row shows the points, then Services.CURRENCY and the price.
        assertTrue(screenText(buy).contains("100\n" + Services.CURRENCY + " 50"));
        row(rv, 0).performClick();
        assertAlert(ctx.getString(R.string.are_u_sure_purchase_points));
        pressOk();
        ShadowActivity.IntentForResult pay = shadowOf(buy).getNextStartedActivityForResult();
        assertEquals(CashFreeActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals("50.0", pay.intent.getStringExtra("amount"));
        assertEquals("100", pay.intent.getStringExtra("points"));

        CashFreeActivity cashFree = start(CashFreeActivity.class, pay.intent);
        RecyclerView gateways = cashFree.findViewById(R.id.rvPayment);
        waitFor(() -> rows(gateways) == 3);
        row(gateways, 1).performClick();
        assertTrue(cashFree.isFinishing());
        // CashFreeActivity's result code and intent are forwarded to the buy screen, exactly as it
        // set them.
        shadowOf(buy).receiveResult(pay.intent, shadowOf(cashFree).getResultCode(), shadowOf(cashFree).getResultIntent());
        assertAlert(ctx.getString(R.string.error_in_pay));
        JsonObject wallet = post(Services.WALLET, "User_Id", id, "User_Type", "Parents", "Type", "All");
        assertEquals("0", wallet.get("Wallet_Total").getAsString());
    }

    /**
     * A kid account takes points from the parent's 200. The field is prefilled with "200.0", the
     * package list is hidden, 250 is refused as more than 200, and 150 moves, leaving the kid's
     * wallet at 150.
     */
    @Test
    public void kidsModeMovesPointsFromTheParent() throws Exception {
        String parent = ownerWithPoints("9000001001", "200");
        // The kid's user is created by LOGIN alone and has no store.
        String kid = post(Services.LOGIN, "Mobile_No", "919000001002").get("User_Id").getAsString();
        AddNewPointsActivity kids = start(AddNewPointsActivity.class, "User_Type", "Kids", "User_Id", kid, "Parent_Id", parent);
        waitFor(() -> "200.0".equals(((EditText) kids.findViewById(R.id.edtPoints)).getText().toString()));
        assertEquals(View.GONE, kids.findViewById(R.id.rvPoints).getVisibility());
        type(kids, R.id.edtPoints, "250");
        click(kids, R.id.btnSubmit);
        assertAlert(ctx.getString(R.string.plz_provide_points));
        type(kids, R.id.edtPoints, "150");
        click(kids, R.id.btnSubmit);
        waitFor(kids::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(kids).getResultCode());
        assertEquals("150", post(Services.WALLET, "User_Id", kid, "User_Type", "Kids", "Type", "All").get("Wallet_Total").getAsString());
    }
}
