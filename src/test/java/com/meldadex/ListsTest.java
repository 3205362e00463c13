/*
 * Robolectric tests open the store owner's list screens and the screens they lead to, and check
 * the results on screen and on the services. Each test first logs in with its own mobile number.
 * It then opens NotificationActivity with a Type extra, the way the dashboard does, and clicks
 * through to AddUpdatesActivity and the other screens that start from there. The helpers chain
 * together: start builds and sets up an activity from an Intent, and next replays the Intent the
 * previous screen launched. rows waits for a RecyclerView to get a fresh adapter and lay out,
 * after which row and position read its items. Direct TestSupport.post calls create fixtures and
 * read saved state back. They depend on userId and the store id in SharedPrefs, so login must run
 * before anything else in a test.
 */
package com.meldadex;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.meldadex.Dashboard.Main2Activity;
import com.meldadex.General.AddUpdatesActivity;
import com.meldadex.General.NotificationActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.Models.StoreModel;
import com.meldadex.WS.Services;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notifications, updates, products and categories, orders and the store config, from the dashboard's buttons. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * Owner id returned by login. Every list intent and store-scoped post reads it, so it stays
     * null until login has run.
     */
    String userId;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the screens' own service calls and the tests' direct posts go
        // through whatever backend it selects.
        TestSupport.useBackend();
    }

    private void login(String mobile) throws Exception {
        // The store name and the last argument come from the mobile: mobile 9388800010 gives
        // "Store 9388800010" and "store9388800010". The tables test later expects exactly that
        // store name on its QR popup. A separate mobile per test keeps the stores apart.
        userId = TestSupport.loginOwner(RuntimeEnvironment.getApplication(), mobile, "Store " + mobile, "store" + mobile);
    }

    /** A NotificationActivity as the dashboard's open* buttons start it. */
    private ActivityController<Activity> list(String type) {
        // User_Type is always Parents. Type picks which list the single activity shows; the tests
        // use Notification, Updates, Products, Product_Category, Orders and Config.
        return start(NotificationActivity.class, "User_Type", "Parents", "User_Id", userId, "Type", type);
    }

    private ActivityController<Activity> start(Class<?> type, String... extras) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), type);
        // Extras are alternating key and value pairs. For example, ("Type", "Table_QR",
        // "Product_Id", id) puts two extras. An odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < extras.length; i += 2) in.putExtra(extras[i], extras[i + 1]);
        return start(in);
    }

    @SuppressWarnings("unchecked")
    private ActivityController<Activity> start(Intent in) {
        try {
            // The class comes from the intent's component, so an intent captured from
            // getNextStartedActivity can be replayed as is. A class that can't be found fails the
            // test as an AssertionError instead of a checked exception.
            Class<Activity> type = (Class<Activity>) Class.forName(in.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and visible, so its views
            // and first loads have begun by the time the controller is returned.
            return Robolectric.buildActivity(type, in).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the activity started last, set up. */
    private ActivityController<Activity> next(Activity from) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each launched screen
        // can be replayed only once.
        Intent in = shadowOf(from).getNextStartedActivity();
        // A click that launched nothing fails here, instead of as a NullPointerException inside
        // start.
        assertNotNull(in);
        return start(in);
    }

    /** Back on the screen: it reloads its list on resume. */
    private RecyclerView reload(ActivityController<Activity> screen, int id) {
        RecyclerView rv = screen.get().findViewById(id);
        // The adapter is captured before pause and resume so that rows can tell the reloaded list
        // from the old one. Without it, the wait could pass at once on stale rows.
        RecyclerView.Adapter<?> old = rv.getAdapter();
        screen.pause().resume();
        return rows(screen.get(), id, old);
    }

    /** Waits for the list's next adapter and its rows. */
    private RecyclerView rows(Activity activity, int id, RecyclerView.Adapter<?> old) {
        RecyclerView rv = activity.findViewById(id);
        // Any adapter other than old counts as a new load. Passing null accepts the first adapter
        // the screen sets.
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter() != old);
        // Layout must be settled, and child views must exist exactly when there are items. An
        // empty result therefore counts as loaded with zero children instead of waiting for rows
        // that never come.
        TestSupport.waitFor(() -> !rv.isLayoutRequested() && (rv.getChildCount() > 0) == (rv.getAdapter().getItemCount() > 0));
        return rv;
    }

    /** A view of the row at the position, scrolled to if need be. */
    private View row(RecyclerView rv, int position, int id) {
        // Positions outside the viewport have no view holder, so the list scrolls there first and
        // waits until the layout has bound one.
        if (rv.findViewHolderForAdapterPosition(position) == null) {
            rv.scrollToPosition(position);
            TestSupport.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        }
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 returns the whole row view; tests use it for clicks that open the row's own
        // screen. Otherwise the child with that id is returned, or the row itself if its root
        // carries the id.
        return id == 0 || item.getId() == id ? item : item.findViewById(id);
    }

    /** The position of the row whose view shows the text, or -1. */
    private int position(RecyclerView rv, int id, String text) {
        // Scans every adapter position, scrolling each into view through row, and compares the
        // exact text. The first match wins, and -1 lets tests assert that an item is absent, such
        // as an order missing from a tab.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (((TextView) row(rv, i, id)).getText().toString().equals(text)) return i;
        }
        return -1;
    }

    /** Clicks, then lets the main looper run (ButterKnife drops a second click until it has). */
    private void click(View view) {
        view.performClick();
        // Idling the main looper also runs posted work, so a dialog or started activity caused by
        // the click exists before the next line looks for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits until no "Loading..." dialog is up. */
    private void answered() {
        TestSupport.waitFor(() -> {
            // A ProgressDialog still showing means a service call is in flight. The wait ends when
            // no shown dialog of that kind is up, which includes the case where none was ever
            // shown.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof ProgressDialog && d.isShowing()) return false;
            }
            return true;
        });
    }

    private void confirm() {
        // The latest dialog must be an androidx AlertDialog or the cast throws. Tests use this
        // after delete and status prompts, then usually call answered to wait for the call it
        // starts.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Sets the text directly, with no focus or key events, which is all the submit handlers read.
     */
    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void notificationsShowTitleMessageAndLocalDate() throws Exception {
        login("9388800001");
        Activity screen = list("Notification").get();
        // A null old adapter means the wait ends on the first adapter the list sets.
        rows(screen, R.id.rvNotification, null);
        String text = TestSupport.screenText(screen);
        // The whole screen text is the assertion message, so a failure shows what was actually
        // displayed. The expected date string is the screen's formatted form of a notification
        // time.
        assertTrue(text, text.contains(screen.getString(R.string.notification)) && text.contains("Welcome")
                && text.contains("Your store is ready.") && text.contains("01 May 2024 09:00 AM"));
    }

    @Test
    public void updatePostedFromTheListShowsAndDeletes() throws Exception {
        login("9388800002");
        Activity screen = list("Updates").get();
        rows(screen, R.id.rvNotification, null);
        // On the Updates list, cardUpdates opens the add screen, and next replays that launch.
        click(screen.findViewById(R.id.cardUpdates));
        Activity add = next(screen).get();
        type(add, R.id.edtUpdates, "Fresh mangoes today");
        click(add.findViewById(R.id.btnSubmitUP));
        // The add screen finishing is the sign that its post went through.
        TestSupport.waitFor(add::isFinishing);

        // A new list activity is started, so the update is loaded on create rather than on resume.
        screen = list("Updates").get();
        RecyclerView rv = rows(screen, R.id.rvNotification, null);
        assertTrue(TestSupport.screenText(screen).contains("Fresh mangoes today"));
        // Deleting row 0 needs the confirm, and answered waits for the call. After that, both the
        // adapter and the UPDATES service must be empty.
        click(row(rv, 0, R.id.ivDelete));
        confirm();
        answered();
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(0, TestSupport.post(Services.UPDATES, "User_Id", userId, "Store_Id", storeId()).getAsJsonArray("Updates").size());

        // posted elsewhere, shown by a pull on the list
        TestSupport.post(Services.ADD_UPDATES, "User_Id", userId, "Store_Id", storeId(), "Type", "Add_Updates", "Updates", "Closed on Monday");
        // The refresh is triggered by reading SwipeRefreshLayout's private mListener field by
        // reflection and calling it, as a pull gesture would. If the library renames that field,
        // getDeclaredField throws NoSuchFieldException.
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeFeed);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Passing the current adapter makes rows wait until the refresh has replaced it.
        rows(screen, R.id.rvNotification, rv.getAdapter());
        assertTrue(TestSupport.screenText(screen).contains("Closed on Monday"));
    }

    private String storeId() {
        // The store id that login left in SharedPrefs. All store-scoped posts use it.
        return new SharedPrefs(RuntimeEnvironment.getApplication()).getStoreId();
    }

    private String category(String name) throws Exception {
        // Adds the category by a direct post, then reads the list back. The last entry is taken as
        // the new one: after Starters then Mains, the second call returns Mains' id.
        TestSupport.post(Services.ADD_PRODUCT_CATEGORY, "User_Id", userId, "Store_Id", storeId(), "Type", "Add", "Product_Category_Name", name);
        JsonArray all = TestSupport.post(Services.PRODUCT_CATEGORY, "User_Id", userId, "Store_Id", storeId()).getAsJsonArray("Product_Category");
        return all.get(all.size() - 1).getAsJsonObject().get("Product_Category_Id").getAsString();
    }

    private JsonObject product(String id) throws Exception {
        // One product's details by id. Tests read Product_Type, _Product_Category_Id, Addon_Type,
        // AddOn_Item and Product_Image from it.
        return TestSupport.post(Services.PRODUCT_DETAILS, "Product_Id", id).getAsJsonObject("Products");
    }

    /** "name price, name price" of a product's add-ons. */
    private String addOns(JsonObject product) {
        List<String> out = new ArrayList<>();
        // Keeps the array order. Items Cheese/25 and Olives/15 give "Cheese 25, Olives 15", and an
        // empty array gives an empty string.
        for (com.google.gson.JsonElement e : product.getAsJsonArray("AddOn_Item")) {
            out.add(e.getAsJsonObject().get("Addon_Item_Name").getAsString() + " " + e.getAsJsonObject().get("Addon_Item_Price").getAsString());
        }
        return String.join(", ", out);
    }

    private JsonArray products() throws Exception {
        // All of the store's products. addProduct takes the last one as the newest, and the
        // product test reads the first one because it is the only one.
        return TestSupport.post(Services.PRODUCTS, "User_Id", userId, "Store_Id", storeId()).getAsJsonArray("Products");
    }

    @Test
    public void categoryAddedFromProductsAndRenamedFromItsRow() throws Exception {
        login("9388800003");
        Activity products = list("Products").get();
        // From the Products list, cardCategory opens the category list. Its controller is kept so
        // that reload can pause and resume that screen later.
        click(products.findViewById(R.id.cardCategory));
        ActivityController<Activity> categories = next(products);
        rows(categories.get(), R.id.rvNotification, null);
        // On the category list, the same cardUpdates card opens the add-category screen.
        click(categories.get().findViewById(R.id.cardUpdates));
        Activity add = next(categories.get()).get();
        type(add, R.id.edtCategory, "Snacks");
        click(add.findViewById(R.id.btnSubmitCatgeory));
        TestSupport.waitFor(add::isFinishing);

        RecyclerView rv = reload(categories, R.id.rvNotification);
        assertTrue(TestSupport.screenText(categories.get()).contains("Snacks"));
        // Clicking the row itself opens the edit screen. Its title must be the update-category
        // string, which tells edit mode apart from add.
        click(row(rv, 0, 0));
        Activity edit = next(categories.get()).get();
        assertEquals(edit.getString(R.string.update_product_category), ((TextView) edit.findViewById(R.id.tvTitle)).getText().toString());
        type(edit, R.id.edtCategory, "Sweets");
        click(edit.findViewById(R.id.btnSubmitCatgeory));
        TestSupport.waitFor(edit::isFinishing);

        reload(categories, R.id.rvNotification);
        String text = TestSupport.screenText(categories.get());
        // The rename must replace the name in place: the old name is gone, not shown beside the
        // new one.
        assertTrue(text, text.contains("Sweets") && !text.contains("Snacks"));
    }

    @Test
    public void productAddedWithCategoryTypeAddOnsAndImage() throws Exception {
        login("9388800004");
        // The category is made before the screen opens, so the spinner, which fills after the
        // screen starts, has Starters at index 1 once its adapter is set.
        String starters = category("Starters");
        ActivityController<Activity> list = list("Products");
        rows(list.get(), R.id.rvNotification, null);
        click(list.get().findViewById(R.id.cardUpdates));
        Activity add = next(list.get()).get();
        Spinner category = add.findViewById(R.id.spCategory);
        TestSupport.waitFor(() -> category.getAdapter() != null);
        assertEquals("Starters", category.getAdapter().getItem(1));
        category.setSelection(1);
        type(add, R.id.edtProduct, "Paneer Tikka");
        type(add, R.id.edtPrice, "220");
        ((RadioButton) add.findViewById(R.id.rbNonVeg)).setChecked(true);
        // Each click on tvAddOn adds one add-on row, so two clicks give the two rows checked
        // below.
        click(add.findViewById(R.id.tvAddOn));
        click(add.findViewById(R.id.tvAddOn));
        RecyclerView addOns = rows(add, R.id.rvAddOn, null);
        assertEquals(2, addOns.getAdapter().getItemCount());
        ((EditText) row(addOns, 0, R.id.edtAddOn)).setText("Extra cheese");
        ((EditText) row(addOns, 0, R.id.edtAddOnPrice)).setText("30");
        ((EditText) row(addOns, 1, R.id.edtAddOn)).setText("Mint dip");
        ((EditText) row(addOns, 1, R.id.edtAddOnPrice)).setText("10");
        ((CheckBox) add.findViewById(R.id.cbAddOn)).setChecked(true);
        // Tapping the image and then pickPhoto supplies a picture. It is checked later as a
        // visible row image and a non-empty Product_Image.
        click(add.findViewById(R.id.ivProduct));
        TestSupport.pickPhoto(add);
        click(add.findViewById(R.id.btnSubmit));
        TestSupport.waitFor(add::isFinishing);

        RecyclerView rv = reload(list, R.id.rvNotification);
        String text = TestSupport.screenText(list.get());
        // The price is shown as Services.CURRENCY, a space, then the amount.
        assertTrue(text, text.contains("Paneer Tikka") && text.contains(Services.CURRENCY + " 220"));
        assertEquals(View.VISIBLE, row(rv, 0, R.id.ivProduct).getVisibility());
        JsonObject saved = product(products().get(0).getAsJsonObject().get("Product_Id").getAsString());
        assertEquals("Non Veg", saved.get("Product_Type").getAsString());
        assertEquals(starters, saved.get("_Product_Category_Id").getAsString());
        // The checked cbAddOn is saved as Addon_Type "C", and the Non Veg radio as "Non Veg".
        assertEquals("C", saved.get("Addon_Type").getAsString());
        assertEquals("Extra cheese 30, Mint dip 10", addOns(saved));
        assertFalse(saved.get("Product_Image").getAsString().isEmpty());
    }


    private String addProduct(String name, String price, String categoryId, String type, String... addOns) throws Exception {
        // Builds the ADD_PRODUCT form as flat key and value pairs, with Addon_Type set to R.
        List<String> fields = new ArrayList<>(Arrays.asList("User_Id", userId, "Store_Id", storeId(), "Type", "Add_Product",
                "Product_Name", name, "Price", price, "Product_Category_Id", categoryId, "Product_Type", type, "Addon_Type", "R"));
        for (int i = 0; i < addOns.length; i += 2) {
            // Each add-on pair becomes indexed fields, with i/2 turning the pair offset into the
            // index. ("Cheese", "20", "Mayo", "10") gives Addon_Item_Name[0]=Cheese,
            // Addon_Item_Price[0]=20 and Addon_Item_Id[0]=0, then the same fields with [1] for
            // Mayo.
            fields.addAll(Arrays.asList("Addon_Item_Name[" + i / 2 + "]", addOns[i], "Addon_Item_Price[" + i / 2 + "]", addOns[i + 1],
                    "Addon_Item_Id[" + i / 2 + "]", "0"));
        }
        TestSupport.post(Services.ADD_PRODUCT, fields.toArray(new String[0]));
        // Like category, this takes the last product in the list as the one just added.
        JsonArray all = products();
        return all.get(all.size() - 1).getAsJsonObject().get("Product_Id").getAsString();
    }

    @Test
    public void productEditedFromItsRowChangesCategoryAndAddOns() throws Exception {
        login("9388800006");
        // Three categories are created in the order Starters, Mains, Rolls. The later
        // setSelection(2) is expected to save Mains' id, so that spinner order matters.
        category("Starters");
        String mains = category("Mains");
        String id = addProduct("Veg Roll", "80", category("Rolls"), "Eggetarian", "Cheese", "20", "Mayo", "10");
        ActivityController<Activity> list = list("Products");
        click(row(rows(list.get(), R.id.rvNotification, null), 0, 0));
        Activity edit = next(list.get()).get();
        EditText name = edit.findViewById(R.id.edtProduct);
        // The edit screen fills its fields only after the product details arrive, so the checks
        // wait for a non-empty name.
        TestSupport.waitFor(() -> name.getText().length() > 0);
        Spinner category = edit.findViewById(R.id.spCategory);
        assertEquals("Veg Roll", name.getText().toString());
        assertEquals("80", ((EditText) edit.findViewById(R.id.edtPrice)).getText().toString());
        assertEquals("Rolls", category.getSelectedItem());
        // Eggetarian, as posted by addProduct, must come back as the rbEgg radio being checked.
        assertTrue(((RadioButton) edit.findViewById(R.id.rbEgg)).isChecked());
        RecyclerView addOns = rows(edit, R.id.rvAddOn, null);
        assertEquals(2, addOns.getAdapter().getItemCount());

        category.setSelection(2);
        // Closing the second add-on (Mayo) asks for confirmation and makes a service call, after
        // which the list must shrink to one row.
        click(row(addOns, 1, R.id.ivClose));
        confirm();
        answered();
        TestSupport.waitFor(() -> addOns.getChildCount() == 1);
        ((EditText) row(addOns, 0, R.id.edtAddOnPrice)).setText("25");
        // Then a new empty add-on row is added for Olives.
        click(edit.findViewById(R.id.tvAddOn));
        TestSupport.waitFor(() -> addOns.getChildCount() == 2);
        ((EditText) row(addOns, 1, R.id.edtAddOn)).setText("Olives");
        ((EditText) row(addOns, 1, R.id.edtAddOnPrice)).setText("15");
        click(edit.findViewById(R.id.btnSubmit));
        TestSupport.waitFor(edit::isFinishing);

        JsonObject saved = product(id);
        assertEquals(mains, saved.get("_Product_Category_Id").getAsString());
        // Cheese, repriced from 20 to 25, is kept, Mayo is gone and Olives is added.
        assertEquals("Cheese 25, Olives 15", addOns(saved));
        // No radio was touched, so the product type must stay as first posted.
        assertEquals("Eggetarian", saved.get("Product_Type").getAsString());
    }

    @Test
    public void productWithoutAddOnsOpensWithItsNameAndPrice() throws Exception {
        login("9388800007");
        String id = addProduct("Plain Dosa", "60", category("Breakfast"), "Veg");
        // Opens the edit screen straight from its extras, for a product posted with no add-on
        // fields.
        Activity edit = start(AddUpdatesActivity.class, "Type", "Add_Products", "Product_Id", id).get();
        Spinner category = edit.findViewById(R.id.spCategory);
        // Waiting on the spinner's selection covers both the category list and the product details
        // having loaded.
        TestSupport.waitFor(() -> "Breakfast".equals(category.getSelectedItem()));
        assertEquals("Plain Dosa", ((EditText) edit.findViewById(R.id.edtProduct)).getText().toString());
        assertEquals("60", ((EditText) edit.findViewById(R.id.edtPrice)).getText().toString());
    }

    @Test
    public void orderOpenedFromActiveTabGetsANewStatus() throws Exception {
        login("9388800005");
        ActivityController<Activity> orders = list("Orders");
        TabLayout tabs = orders.get().findViewById(R.id.tabOrders);
        // The second tab's label must show past_orders in the SEGUISB font. The font is read
        // through Robolectric's legacy typeface shadow, which keeps the asset path.
        TextView label = tabText(tabs, 1);
        assertEquals(orders.get().getString(R.string.past_orders), label.getText().toString());
        assertEquals("fonts/SEGUISB.TTF", ((ShadowLegacyTypeface) Shadow.extract(label.getTypeface())).getFontDescription().getFamilyName());
        // the data file's orders for this owner's mobile (the store's number varies with the other tests run)
        RecyclerView rv = rows(orders.get(), R.id.rvNotification, null);
        // Order #2001 must be on the active tab as Pending, while #2002 must not appear there at
        // all.
        int order = position(rv, R.id.tvOrderId, "#2001");
        assertEquals("Meera Nair", ((TextView) row(rv, order, R.id.tvName)).getText().toString());
        assertEquals("Pending", ((TextView) row(rv, order, R.id.tvOrderStatus)).getText().toString());
        assertEquals(-1, position(rv, R.id.tvOrderId, "#2002"));

        // The details screen opened from the row lists two product lines, with quantity, address
        // and note.
        click(row(rv, order, 0));
        Activity details = next(orders.get()).get();
        RecyclerView lines = rows(details, R.id.rvProducts, null);
        assertEquals(2, lines.getAdapter().getItemCount());
        String text = TestSupport.screenText(details);
        assertTrue(text, text.contains("Paneer Tikka") && text.contains(details.getString(R.string.qty) + " : 3")
                && text.contains(details.getString(R.string.addr) + " - 7 Hill Road, Pune") && text.contains("Less spicy"));
        ((Spinner) details.findViewById(R.id.spStatus)).setSelection(1);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        confirm();
        TestSupport.waitFor(details::isFinishing);
        assertEquals("Order accepted", ShadowToast.getTextOfLatestToast());

        reload(orders, R.id.rvNotification);
        // After the reload, #2001 stays on the active tab and now reads Accepted.
        assertEquals("Accepted", ((TextView) row(rv, position(rv, R.id.tvOrderId, "#2001"), R.id.tvOrderStatus)).getText().toString());
        tabs.getTabAt(1).select();
        // Selecting the past tab replaces the adapter. There #2002 reads Delivered and #2001 is
        // absent, so an accepted order is still active.
        rows(orders.get(), R.id.rvNotification, rv.getAdapter());
        assertEquals("Delivered", ((TextView) row(rv, position(rv, R.id.tvOrderId, "#2002"), R.id.tvOrderStatus)).getText().toString());
        assertEquals(-1, position(rv, R.id.tvOrderId, "#2001"));
    }

    private TextView tabText(TabLayout tabs, int position) {
        // Takes the TabLayout's first child, then that child's child at the position as the tab's
        // view, and returns its first TextView. Any change to the material library's view layout
        // breaks this lookup with the AssertionError.
        ViewGroup tab = (ViewGroup) ((ViewGroup) tabs.getChildAt(0)).getChildAt(position);
        for (int i = 0; i < tab.getChildCount(); i++) {
            if (tab.getChildAt(i) instanceof TextView) return (TextView) tab.getChildAt(i);
        }
        throw new AssertionError("no label");
    }

    @Test
    public void configEditedToggledAndSaved() throws Exception {
        login("9388800008");
        Activity config = list("Config").get();
        RecyclerView rv = rows(config, R.id.rvNotification, null);
        // The config list has five entries, and the first row hides its ivCheck.
        assertEquals(5, rv.getAdapter().getItemCount());
        assertTrue(TestSupport.screenText(config).contains(config.getString(R.string.wel_tiny_con)));
        assertEquals(View.GONE, row(rv, 0, R.id.ivCheck).getVisibility());
        // Toggles row 4's check, then opens row 3's editor popup, which has its title card shown.
        click(row(rv, 4, R.id.ivCheck));
        click(row(rv, 3, R.id.layoutConfig));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.cardTitle).getVisibility());
        ((EditText) popup.findViewById(R.id.edtTitle)).setText("Timings");
        ((EditText) popup.findViewById(R.id.edtMessage)).setText("Open 8 am to 11 pm.");
        // Saving in the popup only closes it. The screen's own btnSave then saves everything and
        // finishes.
        click(popup.findViewById(R.id.btnSave));
        assertFalse(popup.isShowing());
        click(config.findViewById(R.id.btnSave));
        TestSupport.waitFor(config::isFinishing);
        assertEquals("Configuration saved", ShadowToast.getTextOfLatestToast());

        config = list("Config").get();
        rows(config, R.id.rvNotification, null);
        String text = TestSupport.screenText(config);
        assertTrue(text, text.contains("Timings") && text.contains("Open 8 am to 11 pm."));
        JsonArray saved = TestSupport.post(Services.STORE_CONFIG, "User_Id", userId, "Store_Id", storeId()).getAsJsonArray("Store_Config");
        // After the toggle and the save, the saved entry at index 3 must have Config_Enable "0".
        assertEquals("0", saved.get(3).getAsJsonObject().get("Config_Enable").getAsString());
    }

    /** The dashboard's store, as Main2Activity keeps it after STORES. */
    private void dashboardStore() throws Exception {
        // Takes the last of the owner's stores from STORES and parses it with the app's JsonParser
        // into the static Main2Activity.storeModel. The gson element goes through text into
        // org.json because JsonParser takes an org.json object. Tests set it before starting
        // screens that show store fields, such as the payment prefill.
        JsonArray stores = TestSupport.post(Services.STORES, "User_Id", userId, "Type", "My").getAsJsonArray("Stores");
        Main2Activity.storeModel = (StoreModel) com.meldadex.WS.JsonParser.parseJson(
                new org.json.JSONObject(stores.get(stores.size() - 1).toString()), new StoreModel());
    }

    @Test
    public void paymentNumbersPrefilledAndSaved() throws Exception {
        login("9388800009");
        // The payment fields are posted directly with PayTm and PhonePe blank, so the prefill
        // check sees filled and empty fields.
        TestSupport.post(Services.ADD_STORE_OFFERS, "User_Id", userId, "Type", "Update_Store_Payment", "Store_Id", storeId(),
                "UPI_ID", "old@upi", "PayTm_No", "", "GPay_No", "9000011111", "PhonePe_No", "");
        dashboardStore();
        Activity payment = start(AddUpdatesActivity.class, "Type", "Store_Payment").get();
        assertEquals("9000011111", ((EditText) payment.findViewById(R.id.edtGPay)).getText().toString());
        assertEquals("old@upi", ((EditText) payment.findViewById(R.id.edtUPI)).getText().toString());
        type(payment, R.id.edtUPI, "shop@upi");
        type(payment, R.id.edtPayTm, "9000022222");
        type(payment, R.id.edtPhonePe, "9000033333");
        click(payment.findViewById(R.id.btnSubmitPayment));
        TestSupport.waitFor(payment::isFinishing);

        dashboardStore();
        // GPay was never retyped, so its prefilled value must survive the save next to the three
        // new values.
        assertEquals("shop@upi 9000022222 9000011111 9000033333", Main2Activity.storeModel.UPI_ID + " " + Main2Activity.storeModel.PayTm_No
                + " " + Main2Activity.storeModel.GPay_No + " " + Main2Activity.storeModel.PhonePe_No);
    }

    @Test
    public void tablesAddedOneAndByRangeShowTheirQrAndShareIt() throws Exception {
        login("9388800010");
        dashboardStore();
        Activity tables = start(AddUpdatesActivity.class, "Type", "Table_QR").get();
        RecyclerView rv = rows(tables, R.id.rvQR, null);
        type(tables, R.id.edtTable, "1");
        // In single-table mode, table 1 is added, and the list's new adapter shows one row.
        click(tables.findViewById(R.id.btnAdd));
        rv = rows(tables, R.id.rvQR, rv.getAdapter());
        assertEquals(1, rv.getAdapter().getItemCount());
        // tvMultipleTables switches to range entry and hides the single-table card.
        click(tables.findViewById(R.id.tvMultipleTables));
        assertEquals(View.GONE, tables.findViewById(R.id.cardTable).getVisibility());
        type(tables, R.id.edtSTable, "2");
        type(tables, R.id.edtETable, "4");
        // The range 2 to 4 adds three tables, bringing the list to 4, with the last row labelled
        // 4.
        click(tables.findViewById(R.id.btnAdd));
        rv = rows(tables, R.id.rvQR, rv.getAdapter());
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("4", ((TextView) row(rv, 3, R.id.tvCity)).getText().toString());

        // Row 2 is table 3. Its popup shows the store name from login, the table label with 3, and
        // the QR as a bitmap.
        click(row(rv, 2, R.id.layoutCity));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Store 9388800010", ((TextView) popup.findViewById(R.id.tvName)).getText().toString());
        assertEquals(tables.getString(R.string.table_qr1) + " : 3", ((TextView) popup.findViewById(R.id.tvMobile)).getText().toString());
        assertTrue(((ImageView) popup.findViewById(R.id.ivQR)).getDrawable() instanceof BitmapDrawable);
        // Called before the share click, which sends the QR as a JPEG stream under the
        // com.meldadex.provider authority.
        TestSupport.forgetFileProviderRoots();
        click(popup.findViewById(R.id.btnShare));
        assertFalse(popup.isShowing());
        Intent share = shadowOf(tables).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertEquals("com.meldadex.provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        String picture = ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment();
        // The file name must be digit groups laid out as year-month-day_hour-minute-second,
        // followed by .jpg.
        assertTrue(picture, picture.matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.jpg"));
    }

    @Test
    public void tableCodesAddedByScanAndDeleted() throws Exception {
        login("9388800011");
        // Table 7 is added by a direct post, so the QR list has one row before the screen opens.
        TestSupport.post(Services.ADD_TABLE_QR, "User_Id", userId, "Store_Id", storeId(), "Table_No", "7");
        Activity tables = start(AddUpdatesActivity.class, "Type", "Table_QR").get();
        // Tapping that row's tvQR opens the codes screen, titled with the table number, with no
        // codes yet.
        click(row(rows(tables, R.id.rvQR, null), 0, R.id.tvQR));
        Activity codes = next(tables).get();
        assertEquals("7", ((TextView) codes.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView rv = rows(codes, R.id.rvTransactions, null);
        assertEquals(0, rv.getAdapter().getItemCount());
        click(codes.findViewById(R.id.btnScan));
        Intent scan = shadowOf(codes).getNextStartedActivity();
        // The scan screen is started with Type All. Its answer is delivered through receiveResult,
        // with the scanned text in a Mobile_No extra, and the list must then show that text.
        assertEquals("All", scan.getStringExtra("Type"));
        shadowOf(codes).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("Mobile_No", "upi://pay?pa=table7@upi"));
        rv = rows(codes, R.id.rvTransactions, rv.getAdapter());
        assertEquals("upi://pay?pa=table7@upi", ((TextView) row(rv, 0, R.id.tvQR)).getText().toString());

        click(row(rv, 0, R.id.ivDelete));
        confirm();
        answered();
        assertEquals(0, rv.getAdapter().getItemCount());
        // Deleting empties both the list and the TABLE_INNER_QR result, which is queried with the
        // QR_Id extra the codes screen was started with.
        assertEquals(0, TestSupport.post(Services.TABLE_INNER_QR, "Store_Id", storeId(), "Type", "Table_Inner",
                "QR_Id", codes.getIntent().getStringExtra("QR_Id")).getAsJsonArray("Table_QR").size());
    }

    @Test
    public void productsAndCategoriesDeletedFromTheirLists() throws Exception {
        login("9388800012");
        addProduct("Cold Coffee", "90", category("Drinks"), "Veg");
        Activity products = list("Products").get();
        RecyclerView rv = rows(products, R.id.rvNotification, null);
        // Deleting the only product shows the Product deleted toast and must empty both the
        // adapter and the products service.
        click(row(rv, 0, R.id.ivDelete));
        confirm();
        answered();
        assertEquals("Product deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(0, products().size());

        // Type Product_Category opens the category list straight away, without going through
        // Products.
        Activity categories = list("Product_Category").get();
        rv = rows(categories, R.id.rvNotification, null);
        click(row(rv, 0, R.id.ivDelete));
        confirm();
        answered();
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(0, TestSupport.post(Services.PRODUCT_CATEGORY, "User_Id", userId, "Store_Id", storeId())
                .getAsJsonArray("Product_Category").size());
    }

    private String alertText() {
        // The message of the latest dialog, read from the framework's android.R.id.message view,
        // where AlertDialog shows its message text.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void emptyFieldsShowTheirAlerts() throws Exception {
        login("9388800013");
        android.content.Context app = RuntimeEnvironment.getApplication();
        // An empty update triggers the plz_provide_up alert instead of a post.
        Activity update = start(AddUpdatesActivity.class, "Type", "Add_Updates").get();
        click(update.findViewById(R.id.btnSubmitUP));
        assertEquals(app.getString(R.string.plz_provide_up), alertText());

        // A category exists and the spinner's adapter is waited for. The submit checks then fire
        // in order: name, then price, then category while the spinner is still on its default.
        category("Soups");
        Activity product = start(AddUpdatesActivity.class, "Type", "Add_Products").get();
        TestSupport.waitFor(() -> ((Spinner) product.findViewById(R.id.spCategory)).getAdapter() != null);
        click(product.findViewById(R.id.btnSubmit));
        assertEquals(app.getString(R.string.plz_provide_products), alertText());
        type(product, R.id.edtProduct, "Tomato Soup");
        click(product.findViewById(R.id.btnSubmit));
        assertEquals(app.getString(R.string.plz_provide_products_price), alertText());
        type(product, R.id.edtPrice, "70");
        click(product.findViewById(R.id.btnSubmit));
        assertEquals(app.getString(R.string.plz_provide_product_category), alertText());

        Activity category = start(AddUpdatesActivity.class, "Type", "Product_Category").get();
        // On the category screen, an empty name uses the same category alert string.
        click(category.findViewById(R.id.btnSubmitCatgeory));
        assertEquals(app.getString(R.string.plz_provide_product_category), alertText());

        Activity tables = start(AddUpdatesActivity.class, "Type", "Table_QR").get();
        // An empty single table gives one alert. After switching to range mode with tvRangeTable,
        // an empty start gives another, and a start with no end gives a third. None of these
        // posts, so TABLE_QR must stay empty.
        click(tables.findViewById(R.id.btnAdd));
        assertEquals(app.getString(R.string.plz_enter_table), alertText());
        click(tables.findViewById(R.id.tvRangeTable));
        click(tables.findViewById(R.id.btnAdd));
        assertEquals(app.getString(R.string.plz_enter_s_table), alertText());
        type(tables, R.id.edtSTable, "3");
        click(tables.findViewById(R.id.btnAdd));
        assertEquals(app.getString(R.string.plz_enter_e_table), alertText());
        assertEquals(0, TestSupport.post(Services.TABLE_QR, "User_Id", userId, "Store_Id", storeId()).getAsJsonArray("Table_QR").size());

        Activity config = list("Config").get();
        // Row 3's popup reports a blank title or message with a toast instead of a dialog, and it
        // stays open until both are filled.
        click(row(rows(config, R.id.rvNotification, null), 3, R.id.layoutConfig));
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.edtTitle)).setText("");
        click(popup.findViewById(R.id.btnSave));
        assertEquals(app.getString(R.string.plz_provide_con_title), ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.edtTitle)).setText("Timings");
        ((EditText) popup.findViewById(R.id.edtMessage)).setText("");
        click(popup.findViewById(R.id.btnSave));
        assertEquals(app.getString(R.string.plz_provide_con_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
    }
}
