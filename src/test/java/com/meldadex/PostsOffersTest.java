/*
 * Robolectric tests that drive the app's post list and offer screens against a backend chosen in
 * setUp, and check both what the screens show and what the server kept. Each test builds an
 * activity and clicks its views. It then polls with TestSupport.waitFor until the progress dialog
 * is gone and the list has the expected rows, and only then reads rows, started intents, toasts
 * and alert dialogs. Server state is checked directly with TestSupport.post calls, or by opening a
 * fresh activity that reloads from the server. Each test uses its own mobile numbers and store
 * names. The offer tests log in a store owner first, then a customer, and walk stores, then the
 * store, then the offer.
 */
package com.meldadex;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meldadex.General.WebActivity;
import com.meldadex.General.ZoomImageActivity;
import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.Models.OfferModel;
import com.meldadex.Models.PostModel;
import com.meldadex.PostPages.AddPostActivity;
import com.meldadex.PostPages.PlayVidActivity;
import com.meldadex.StoreOffer.AddStoreOfferActivity;
import com.meldadex.StoreOffer.OffersActivity;
import com.meldadex.StoreOffer.OffersDetailsActivity;
import com.meldadex.WS.JsonParser;
import com.meldadex.WS.Services;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Menu posts (add each kind and open it, delete) and the customer's offer pages (browse, redeem once, coupon). */
@RunWith(RobolectricTestRunner.class)
public class PostsOffersTest {

    /**
     * Set in setUp and used for intents, string resources, the cache dir, SharedPrefs and system
     * services.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before the application is fetched and before any activity is built in a test.
        TestSupport.useBackend();
        app = RuntimeEnvironment.getApplication();
        // granted as on a set-up phone, so no permission screen sits among the started activities
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** True once the app's last network call (with its progress dialog) has answered. */
    private static boolean answered() {
        // Null counts as answered too, because instanceof is false for null.
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a ProgressDialog that is still showing means waiting. An alert shown after the
        // progress dialog is gone counts as answered.
        return !(d instanceof ProgressDialog) || !d.isShowing();
    }

    private static String alertMessage() {
        // Assumes a dialog has been shown and has the standard message view; otherwise this
        // throws.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private AddPostActivity openPosts() {
        // Type "Normal" matches the Type sent when the post list is queried directly in the first
        // test.
        AddPostActivity posts = Robolectric.buildActivity(AddPostActivity.class,
                new Intent(app, AddPostActivity.class).putExtra("Type", "Normal")).setup().get();
        // A null adapter means the first load has not yet filled the list.
        TestSupport.waitFor(() -> answered() && rows(posts) != null);
        return posts;
    }

    private static RecyclerView.Adapter<?> rows(AddPostActivity posts) {
        return ((RecyclerView) posts.findViewById(R.id.rvPost)).getAdapter();
    }

    /** The newest post's row, after adding one with the picked file (kind) or the typed link. */
    private View addPost(AddPostActivity posts, String kind, String fileName, String link) throws Exception {
        // Row count before submitting, so the wait below stops only once exactly one post has been
        // added.
        int before = rows(posts).getItemCount();
        ((EditText) posts.findViewById(R.id.edtDesc)).setText("Our " + (kind == null ? "video link" : kind));
        if (kind != null) {
            // Writes a real file with content into the cache dir so the picker result points at an
            // existing, non-empty file.
            File file = new File(app.getCacheDir(), fileName);
            Files.write(file.toPath(), ("content of " + fileName).getBytes());
            // Any kind other than Image, Video or Audio falls through to the generic file button;
            // "File" is the only such kind used here.
            posts.findViewById(kind.equals("Image") ? R.id.btnImage : kind.equals("Video") ? R.id.btnVideo
                    : kind.equals("Audio") ? R.id.btnAudio : R.id.btnFile).performClick();
            // Hands the file to the activity as the result of the picker the button opened.
            TestSupport.pick(posts, file);
        } else {
            ((EditText) posts.findViewById(R.id.edtYoutube)).setText(link);
        }
        posts.findViewById(R.id.btnSubmit).performClick();
        RecyclerView list = posts.findViewById(R.id.rvPost);
        // Also waits for a view holder at position 0, since the row's views can only be read once
        // it is laid out.
        TestSupport.waitFor(() -> answered() && rows(posts).getItemCount() == before + 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Post added, waiting for approval", ShadowToast.getTextOfLatestToast());
        // Position 0 holds the newest post, which the description check on the next line confirms.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Our " + (kind == null ? "video link" : kind), ((TextView) row.findViewById(R.id.tvPostDesc)).getText().toString());
        // A newly added post shows the pending status until it is approved.
        assertEquals(app.getString(R.string.pending), ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());
        return row;
    }

    private static int status(String url) throws Exception {
        // Opens a real HTTP connection so the test sees whether the uploaded file can actually be
        // fetched from the server.
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }

    @Test
    public void eachKindOfPostShowsInTheListAndOpensItsViewer() throws Exception {
        TestSupport.loginOwner(app, "9100000101", "Post Cafe", "postcafe");
        AddPostActivity posts = openPosts();

        View image = addPost(posts, "Image", "dish.jpg", null);
        image.findViewById(R.id.ivPost).performClick();
        Intent zoom = shadowOf(posts).getNextStartedActivity();
        assertEquals(ZoomImageActivity.class.getName(), zoom.getComponent().getClassName());
        assertTrue(zoom.getStringExtra("url").startsWith(Services.POST_FILE_URL));
        assertEquals(200, status(zoom.getStringExtra("url")));
        Activity zoomed = Robolectric.buildActivity(ZoomImageActivity.class, zoom).setup().get();
        // The zoom screen is built from the same intent the image click started, so its title
        // comes from that intent's extras.
        assertEquals("Wall Image", ((TextView) zoomed.findViewById(R.id.tvTitle)).getText().toString());

        View video = addPost(posts, "Video", "tour.mp4", null);
        assertEquals(View.VISIBLE, video.findViewById(R.id.ivPlay).getVisibility());
        video.findViewById(R.id.ivPlay).performClick();
        Intent play = shadowOf(posts).getNextStartedActivity();
        assertEquals(PlayVidActivity.class.getName(), play.getComponent().getClassName());
        // The extra defaults to true here, so this fails unless the app set isLocal to false on
        // purpose.
        assertFalse(play.getBooleanExtra("isLocal", true));
        // The name is matched only as the file URL prefix, any name, then .mp4, because the stored
        // name need not match tour.mp4.
        assertTrue(play.getStringExtra("Video_Path").matches(Pattern.quote(Services.POST_FILE_URL) + ".+\\.mp4"));

        View audio = addPost(posts, "Audio", "jingle.mp3", null);
        MediaPlayer[] media = new MediaPlayer[1];
        // Captures the player the app creates, so the test can check its state after the click.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> media[0] = player);
        // Media info with a 1000 ms duration and no preparation delay; without it the shadow
        // player has no info for the data source and cannot play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        audio.findViewById(R.id.ivFile).performClick();
        // Runs the callbacks posted to the main looper, such as preparation finishing and playback
        // starting.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(media[0].isPlaying());
        // Reads the stored file name from the server's list; entry 0 is the newest post, the audio
        // one just added.
        String audioFile = TestSupport.post(Services.GET_POST, "User_Id", new SharedPrefs(app).getUserId(), "Store_Id",
                new SharedPrefs(app).getStoreId(), "Type", "Normal").getAsJsonArray("Post").get(0).getAsJsonObject().get("Post_File").getAsString();
        assertTrue(audioFile.endsWith(".mp3"));
        // The player must have been pointed at the server URL of that stored file.
        assertEquals(DataSource.toDataSource(Services.POST_FILE_URL + audioFile), shadowOf(media[0]).getDataSource());

        View file = addPost(posts, "File", "menu.pdf", null);
        file.findViewById(R.id.ivFile).performClick();
        Intent web = shadowOf(posts).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(200, status(web.getStringExtra("url")));
        assertTrue(web.getStringExtra("url").endsWith(".pdf"));

        // The short youtu.be form of the link is entered on purpose.
        View youtube = addPost(posts, null, null, "https://youtu.be/dQw4w9WgXcQ");
        youtube.findViewById(R.id.ivYTPlay).performClick();
        // The app must turn the short link into the watch?v= URL before opening it.
        assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ",
                shadowOf(posts).getNextStartedActivity().getData().toString());

        // A fresh activity reloads from the server, so five rows here prove all five posts were
        // saved.
        assertEquals(5, rows(openPosts()).getItemCount());
    }

    @Test
    public void deletingOwnPostRemovesItForGood() throws Exception {
        TestSupport.loginOwner(app, "9100000102", "Delete Cafe", "deletecafe");
        AddPostActivity posts = openPosts();
        View row = addPost(posts, null, null, "https://www.youtube.com/watch?v=abcdef12345");
        // The delete icon shows only on the owner's own posts.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivDelete).getVisibility());

        row.findViewById(R.id.ivDelete).performClick();
        assertEquals(app.getString(R.string.delete_menu_msg), alertMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> answered() && rows(posts).getItemCount() == 0);
        // The result shows as an alert, not a toast.
        assertEquals("Post deleted", alertMessage());

        assertEquals(0, rows(openPosts()).getItemCount());
    }

    @Test
    public void aVideoThatTakesADeletedImagesRowOpensNoImageViewer() throws Exception {
        TestSupport.loginOwner(app, "9100000103", "Row Cafe", "rowcafe");
        AddPostActivity posts = openPosts();
        addPost(posts, "Video", "clip.mp4", null);
        // The image is now in row 0 and the video in row 1.
        View image = addPost(posts, "Image", "plate.jpg", null);   // the newest, in the first row
        image.findViewById(R.id.ivDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView list = posts.findViewById(R.id.rvPost);
        // Waiting until no layout is pending makes sure the video has been bound into row 0, which
        // the image used to fill.
        TestSupport.waitFor(() -> answered() && rows(posts).getItemCount() == 1 && !list.isLayoutRequested());
        View video = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, video.findViewById(R.id.ivPlay).getVisibility());
        // Clicks the image area of a row that held an image before the delete.
        video.findViewById(R.id.ivPost).performClick();
        // No activity started means the row was rebound as a video and does not keep the deleted
        // image's click handler.
        assertNull(shadowOf(posts).getNextStartedActivity());
    }

    @Test
    public void aPostsNestedFileObjectFillsItsModel() throws Exception {
        PostModel post = (PostModel) JsonParser.parseJson(new JSONObject(
                "{\"Post_Id\":\"7\",\"postFileModel\":{\"Post_File\":\"dish.jpg\"}}"), new PostModel());
        assertEquals("7", post.Post_Id);
        assertEquals("dish.jpg", post.postFileModel.Post_File);
    }

    // ---- offers

    /** An owner's store with one offer added through the store's offer form; the store's name. */
    private String storeWithOffer(String mobile, String store, String points, String url, String coupon) throws Exception {
        // The owner's third login value is "shop" plus the mobile number, so it differs for each
        // store.
        TestSupport.loginOwner(app, mobile, store, "shop" + mobile);
        // Store_Id comes from the prefs that loginOwner filled, so this offer belongs to the owner
        // just logged in.
        Activity form = Robolectric.buildActivity(AddStoreOfferActivity.class, new Intent(app, AddStoreOfferActivity.class)
                .putExtra("Type", "Add_Offer").putExtra("Store_Id", new SharedPrefs(app).getStoreId())).setup().get();
        ((EditText) form.findViewById(R.id.edtOffer)).setText("Free dessert");
        ((EditText) form.findViewById(R.id.edtOfferPoints)).setText(points);
        ((EditText) form.findViewById(R.id.edtOfferDesc)).setText("One dessert with any meal");
        ((EditText) form.findViewById(R.id.edtOfferURL)).setText(url);
        ((EditText) form.findViewById(R.id.edtOfferCode)).setText(coupon);
        form.findViewById(R.id.btnAddOffer).performClick();
        // The form finishes only after the add request has answered, so the offer exists on the
        // server once this wait returns.
        TestSupport.waitFor(() -> answered() && form.isFinishing());
        return store;
    }

    private String customer(String mobile) throws Exception {
        // Logs the customer in through the backend only, with "91" in front of the number. The
        // owner's login stays in SharedPrefs, so the customer id is passed to screens through
        // intent extras.
        return TestSupport.post(Services.LOGIN, "Mobile_No", "91" + mobile).get("User_Id").getAsString();
    }

    /** The RecyclerView row whose view id shows text, once laid out. */
    private static View rowWith(RecyclerView list, int id, String text) {
        // A one-slot array so the polling lambda can store the match.
        View[] found = new View[1];
        TestSupport.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Only rows that are laid out are checked, and if several rows match, the last one
                // wins.
                if (text.equals(((TextView) list.getChildAt(i).findViewById(id)).getText().toString())) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static RecyclerView list(Activity offers) {
        return offers.findViewById(R.id.rvOffers);
    }

    /** The customer's list of stores, loaded. */
    private Activity openStores(String userId) {
        Activity stores = Robolectric.buildActivity(OffersActivity.class, new Intent(app, OffersActivity.class)
                .putExtra("Type", "Stores").putExtra("User_Id", userId).putExtra("User_Type", "Parents")).setup().get();
        TestSupport.waitFor(() -> answered() && list(stores).getAdapter() != null);
        return stores;
    }

    /** Stores → the store → its offer: the offer's page, once its claim state has arrived. */
    private Activity openOffer(String userId, String store) {
        Activity stores = openStores(userId);
        rowWith(list(stores), R.id.tvStore, store).findViewById(R.id.layoutStore).performClick();
        // Built from the intent the store row started, so the offers page gets exactly the extras
        // the app passed.
        Activity offers = Robolectric.buildActivity(OffersActivity.class, shadowOf(stores).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> answered() && list(offers).getAdapter() != null);
        rowWith(list(offers), R.id.tvOffer, "Free dessert").findViewById(R.id.layoutOffer).performClick();
        Activity details = Robolectric.buildActivity(OffersDetailsActivity.class, shadowOf(offers).getNextStartedActivity()).setup().get();
        // The details page makes its own request for whether the customer already claimed the
        // offer, and this waits for that request to answer.
        TestSupport.waitFor(PostsOffersTest::answered);
        return details;
    }

    /** What the list's SwipeRefreshLayout calls when the user pulls it down. */
    private static void pullDown(SwipeRefreshLayout swipe) throws Exception {
        // Reads the private listener field by reflection and calls it directly, which skips the
        // swipe gesture and the spinner. It relies on that field name in the library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void customerBrowsesStoresAndTheirOffersAndCallsTheStore() throws Exception {
        // An offer worth 10 points, with no URL and no coupon.
        String store = storeWithOffer("9100000401", "Juice Bar", "10", "", "");
        String userId = customer("9100000402");
        Activity stores = openStores(userId);
        assertEquals(app.getString(R.string.stores), ((TextView) stores.findViewById(R.id.tvTitle)).getText().toString());
        View storeRow = rowWith(list(stores), R.id.tvStore, store);
        // The store row shows how many offers the store has, here the single one just added.
        assertEquals("1 " + app.getString(R.string.offers), ((TextView) storeRow.findViewById(R.id.tvOfferCount)).getText().toString());
        storeRow.findViewById(R.id.layoutStore).performClick();
        Intent open = shadowOf(stores).getNextStartedActivity();
        assertEquals("Offers", open.getStringExtra("Type"));

        Activity offers = Robolectric.buildActivity(OffersActivity.class, open).setup().get();
        TestSupport.waitFor(() -> answered() && list(offers).getAdapter() != null);
        assertEquals(store, ((TextView) offers.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("GET OFFER", ((TextView) rowWith(list(offers), R.id.tvOffer, "Free dessert").findViewById(R.id.tvGet)).getText().toString());
        offers.findViewById(R.id.layoutCall).performClick();
        // The call goes to the owner's mobile number as entered, without the "91" prefix.
        assertEquals("tel:9100000401", shadowOf(offers).getNextStartedActivity().getData().toString());

        // Adds a second offer straight through the backend, so the open list only shows it after a
        // refresh.
        TestSupport.post(Services.ADD_STORE_OFFERS, "Type", "Add_Offer", "User_Id", new SharedPrefs(app).getUserId(), "Store_Id",
                new SharedPrefs(app).getStoreId(), "Offer_Name", "Second glass", "Offer_Points", "5");
        pullDown(offers.findViewById(R.id.swipeFeed));
        // Two rows after the pull means the refresh fetched the list again from the server.
        TestSupport.waitFor(() -> list(offers).getAdapter().getItemCount() == 2);
        rowWith(list(offers), R.id.tvOffer, "Second glass").findViewById(R.id.layoutOffer).performClick();
        Intent details = shadowOf(offers).getNextStartedActivity();
        assertEquals(OffersDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Second glass", ((OfferModel) details.getSerializableExtra("Offer")).Offer_Name);
        assertEquals(userId, details.getStringExtra("User_Id"));
    }

    private static int background(Activity details) {
        // Reads the drawable's source resource, which tells the gradient (can claim) button apart
        // from the gray (already claimed) one.
        return shadowOf(details.findViewById(R.id.btnSubmit).getBackground()).getCreatedFromResId();
    }

    @Test
    public void customerRedeemsAnOfferOnceAndCopiesItsCoupon() throws Exception {
        String store = storeWithOffer("9100000201", "Dessert House", "20", "https://offers.example/dessert", "SWEET20");
        String userId = customer("9100000202");
        // Gives the customer 50 points, enough for the 20-point offer.
        TestSupport.post(Services.ADD_WALLET, "Points_Type", "Points_Price", "User_Id", userId, "Points", "50");

        Activity details = openOffer(userId, store);
        assertEquals("20 " + app.getString(R.string.points), ((TextView) details.findViewById(R.id.tvPoints)).getText().toString());
        // Gradient background means this customer has not claimed the offer yet.
        assertEquals(R.drawable.btn_gradients_r, background(details));
        details.findViewById(R.id.ivCopy).performClick();
        // Lets the copy action run on the main looper before the clipboard is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SWEET20", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        details.findViewById(R.id.btnSubmit).performClick();
        TestSupport.waitFor(PostsOffersTest::answered);
        assertEquals("20 points sent", alertMessage());
        Intent page = shadowOf(details).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The redeemed offer, with its URL, goes to the web page in the intent's serializable
        // Offer extra.
        assertEquals("https://offers.example/dessert", ((OfferModel) page.getSerializableExtra("Offer")).Offer_Url);

        // A fresh details page reloads the claim state from the server.
        Activity again = openOffer(userId, store);
        // Gray now, because the server records the offer as claimed by this customer.
        assertEquals(R.drawable.btn_gray_r, background(again));
        // Remember the latest dialog, so the check below can show that the click opened no new
        // dialog.
        Dialog last = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        again.findViewById(R.id.btnSubmit).performClick();
        // The same dialog means the second click showed no progress dialog and no alert, so no
        // request was sent.
        assertSame(last, ShadowDialog.getLatestDialog());
        // Nothing was started after the second tap either.
        assertNull(shadowOf(again).getNextStartedActivity());
        // 50 points minus 20 for one redemption leaves 30; a second deduction would leave 10.
        assertEquals("30", TestSupport.post(Services.PROFILE, "User_Id", userId).getAsJsonObject("User").get("Points").getAsString());
    }

    @Test
    public void redeemWithoutEnoughPointsIsRefusedAndStaysOpen() throws Exception {
        // The customer gets no wallet points in this test, and the offer costs 40.
        String store = storeWithOffer("9100000301", "Pizza Point", "40", "", "");
        String userId = customer("9100000302");

        Activity details = openOffer(userId, store);
        // With an empty coupon code, the coupon row is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.layoutCoupon).getVisibility());
        details.findViewById(R.id.btnSubmit).performClick();
        TestSupport.waitFor(PostsOffersTest::answered);
        assertEquals("Insufficient points in your wallet", alertMessage());
        // The button stays gradient, so a refused redemption does not mark the offer as claimed.
        assertEquals(R.drawable.btn_gradients_r, background(details));
        assertNull(shadowOf(details).getNextStartedActivity());
    }
}
