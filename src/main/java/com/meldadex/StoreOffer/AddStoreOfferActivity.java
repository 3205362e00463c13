/*
 * Runs one screen in several modes, chosen by the "Type" intent extra: a list of the user's stores
 * with the first store's offers, an approval request prompt, and forms that add or update a store,
 * its contact details, its WhatsApp details, or an offer. onCreate shows one of four top-level
 * layouts and pre-fills fields from a serialized StoreModel or OfferModel. The Type string and
 * Store_Id are kept in fields so the click handlers can later build the matching request. Picked
 * images come back through onActivityResult into Image_File or Banner_File, where they are
 * compressed and previewed. addStoreOffer then uploads them with the form fields and closes the
 * screen when the server answers Status "1". Moving between modes works by starting this same
 * activity again with another Type.
 */
package com.meldadex.StoreOffer;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldadex.Adapters.OfferAdapter;
import com.meldadex.Adapters.StoreAdapter;
import com.meldadex.General.CityStateActivity;
import com.meldadex.Helpers.PermissionCheck;
import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.Helpers.Utils;
import com.meldadex.Models.BusinessCategoryModel;
import com.meldadex.Models.CityStateModel;
import com.meldadex.Models.OfferModel;
import com.meldadex.Models.StoreModel;
import com.meldadex.R;
import com.meldadex.WS.JsonParser;
import com.meldadex.WS.NetworkCall;
import com.meldadex.WS.Services;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import droidninja.filepicker.FilePickerBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each onCreate case makes one of layoutNormal, layoutAddStore, layoutAddOffer and layoutApproval
 * visible and hides the other three, so every mode shows one top-level panel.
 */
public class AddStoreOfferActivity extends AppCompatActivity {
    @BindView(R.id.layoutNormal)
    LinearLayout layoutNormal;
    @BindView(R.id.rvStores)
    RecyclerView rvStores;
    @BindView(R.id.rvOffers)
    RecyclerView rvOffers;
    @BindView(R.id.ivAddPoints)
    ImageView ivAddPoints;


    /**
     * Holds the sub-panels layoutDetails, layoutContacts and layoutWA. The three Update_Store
     * modes each show one of them; Add_Store leaves them as the layout defines them.
     */
    @BindView(R.id.layoutAddStore)
    LinearLayout layoutAddStore;
    @BindView(R.id.edtStore)
    EditText edtStore;
    @BindView(R.id.edtStoreNum)
    EditText edtStoreNum;
    @BindView(R.id.ivStore)
    ImageView ivStore;
    @BindView(R.id.spCategory)
    Spinner spCategory;
    @BindView(R.id.ivStoreBanner)
    ImageView ivStoreBanner;
    @BindView(R.id.tvBanner)
    TextView tvBanner;

    @BindView(R.id.layoutDetails)
    LinearLayout layoutDetails;
    @BindView(R.id.layoutContacts)
    LinearLayout layoutContacts;
    @BindView(R.id.layoutWA)
    LinearLayout layoutWA;
    @BindView(R.id.edtStorePhone)
    EditText edtStorePhone;
    @BindView(R.id.edtStoreAddress)
    EditText edtStoreAddress;
    @BindView(R.id.tvStoreCity)
    TextView tvStoreCity;
    @BindView(R.id.edtStoreFB)
    EditText edtStoreFB;
    @BindView(R.id.edtStoreInsta)
    EditText edtStoreInsta;
    @BindView(R.id.edtStoreYT)
    EditText edtStoreYT;
    @BindView(R.id.edtTwitter)
    EditText edtTwitter;
    @BindView(R.id.edtSWhatsapp)
    EditText edtSWhatsapp;
    /**
     * A second preview of the banner. It is loaded from the same source as ivStoreBanner whenever
     * that one is.
     */
    @BindView(R.id.ivStoreBanner1)
    ImageView ivStoreBanner1;
    @BindView(R.id.edtWhatsapp)
    EditText edtWhatsapp;
    @BindView(R.id.edtUsername)
    EditText edtUsername;


    @BindView(R.id.layoutAddOffer)
    LinearLayout layoutAddOffer;
    @BindView(R.id.edtOffer)
    EditText edtOffer;
    @BindView(R.id.edtOfferDesc)
    EditText edtOfferDesc;
    @BindView(R.id.edtOfferURL)
    EditText edtOfferURL;
    @BindView(R.id.edtOfferCode)
    EditText edtOfferCode;
    @BindView(R.id.edtOfferPoints)
    EditText edtOfferPoints;
    @BindView(R.id.ivOffer)
    ImageView ivOffer;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.layoutApproval)
    LinearLayout layoutApproval;

    /**
     * Request code used for both the store logo and the offer image. onActivityResult puts the
     * result in Image_File and picks the preview view by Type.
     */
    private static final int CUSTOM_REQUEST_CODE = 532;
    /**
     * Request code for banner picks. Its result goes to Banner_File.
     */
    private static final int CUSTOM_REQUEST_CODE1 = 535;
    /**
     * Both files stay null until the user picks an image. Requests only attach non-null files, so
     * an update with no new pick sends no image part.
     */
    File Banner_File;
    File Image_File;

    /**
     * Mode key from the launching intent. Add and update requests send it to the server as the
     * "Type" parameter.
     */
    String Type = "";
    StoreModel storeModel;
    OfferModel offerModel;
    /**
     * Stays "0" until Add_Offer reads it from the intent, Update_Offer takes it from the offer, or
     * getStores sets it to the first store's id. addOffer sends it, and addNewOffer passes it on.
     */
    String Store_Id = "0";
    ArrayList<OfferModel> offerList = new ArrayList<>();
    ArrayList<BusinessCategoryModel> categoryList = new ArrayList<>();
    /**
     * Spinner labels: the placeholder at position 0, then the category names in server order. A
     * category's spinner position is therefore its index plus one.
     */
    ArrayList<String> categoryNameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_store_offer);

        // Read first, because the switch below and every later click handler branch on this value.
        Type = getIntent().getStringExtra("Type");

        // The storage PermissionCheck is built here, before any image picker can be opened from
        // this screen.
        new PermissionCheck(this, "STORAGE");
        // Binding must happen before the views are touched below; until then every @BindView field
        // is null.
        ButterKnife.bind(this);

        Utils.setStatusBarWhite(this);

        // Nested scrolling is turned off for both lists, so they do not handle scroll gestures on
        // their own.
        rvOffers.setHasFixedSize(true);
        rvOffers.setLayoutManager(new LinearLayoutManager(this));
        rvOffers.setNestedScrollingEnabled(false);

        rvStores.setHasFixedSize(true);
        rvStores.setLayoutManager(new LinearLayoutManager(this));
        rvStores.setNestedScrollingEnabled(false);


        // The default branch covers "Normal" and any other value not listed, showing the list mode
        // and calling getStores(false).
        switch (Type) {
            default:
                tvTitle.setText(R.string.offers);
                ivAddPoints.setVisibility(View.VISIBLE);

                layoutNormal.setVisibility(View.VISIBLE);
                layoutAddStore.setVisibility(View.GONE);
                layoutAddOffer.setVisibility(View.GONE);
                layoutApproval.setVisibility(View.GONE);

                getStores(false);
                break;

            // Same display as the default case, but getStores(true) sends a user with no stores to
            // Add_Store instead of back to the approval screen.
            case "Re_Normal":
                tvTitle.setText(R.string.offers);
                ivAddPoints.setVisibility(View.VISIBLE);

                layoutNormal.setVisibility(View.VISIBLE);
                layoutAddStore.setVisibility(View.GONE);
                layoutAddOffer.setVisibility(View.GONE);
                layoutApproval.setVisibility(View.GONE);

                getStores(true);
                break;

            // Shows only the approval layout. Its btnReq handler, openReqNormal, moves on to
            // Re_Normal.
            case "Request_Add_Offers":
                tvTitle.setText(R.string.business);
                layoutNormal.setVisibility(View.GONE);
                layoutAddStore.setVisibility(View.GONE);
                layoutAddOffer.setVisibility(View.GONE);
                layoutApproval.setVisibility(View.VISIBLE);
                ivAddPoints.setVisibility(View.GONE);
                break;

            // Empty store form. Both image views open the picker, and tapping tvBanner forwards
            // the tap to the banner view. Passing "" to getCategory leaves the spinner on the
            // placeholder unless a category name is itself empty.
            case "Add_Store":
                tvTitle.setText(R.string.add_store);
                layoutNormal.setVisibility(View.GONE);
                layoutAddStore.setVisibility(View.VISIBLE);
                layoutAddOffer.setVisibility(View.GONE);
                layoutApproval.setVisibility(View.GONE);
                ivAddPoints.setVisibility(View.GONE);

                ivStore.setOnClickListener(v -> pickImage(CUSTOM_REQUEST_CODE));
                ivStoreBanner.setOnClickListener(v -> pickImage(CUSTOM_REQUEST_CODE1));
                tvBanner.setOnClickListener(v -> ivStoreBanner.performClick());
                getCategory("");
                break;

            // Reuses the add-store form with only the details panel visible. The store comes in as
            // the serializable "Store" extra.
            case "Update_Store":
                tvTitle.setText(R.string.business_details);
                layoutDetails.setVisibility(View.VISIBLE);
                layoutContacts.setVisibility(View.GONE);
                layoutWA.setVisibility(View.GONE);

                layoutNormal.setVisibility(View.GONE);
                layoutAddStore.setVisibility(View.VISIBLE);
                layoutAddOffer.setVisibility(View.GONE);
                layoutApproval.setVisibility(View.GONE);
                ivAddPoints.setVisibility(View.GONE);

                storeModel = (StoreModel) getIntent().getSerializableExtra("Store");
                edtStore.setText(storeModel.Store_Name);
                edtStoreNum.setText(storeModel.Store_Mobile);
                // With Store_Status "1", the name, mobile and category are locked, and ivStore
                // gets no click listener, so the logo cannot be replaced; the banner stays
                // changeable. Any other status unlocks these fields and allows a new logo.
                if (storeModel.Store_Status.equals("1")) {
                    edtStoreNum.setEnabled(false);
                    edtStore.setEnabled(false);
                    spCategory.setEnabled(false);
                } else {
                    ivStore.setOnClickListener(v -> pickImage(CUSTOM_REQUEST_CODE));
                    edtStoreNum.setEnabled(true);
                    edtStore.setEnabled(true);
                    spCategory.setEnabled(true);
                }
                ivStoreBanner.setOnClickListener(v -> pickImage(CUSTOM_REQUEST_CODE1));
                tvBanner.setOnClickListener(v -> ivStoreBanner.performClick());
                // The URL is the image base plus the stored file name. The add icon shows as a
                // thumbnail until the image loads, and the result is cropped to a circle.
                Glide.with(this)
                        .load(Services.STORE_IMAGE_URL + storeModel.Store_Image)
                        .thumbnail(Glide.with(this)
                                .load(R.drawable.ic_add_circle_b))
                        .apply(RequestOptions.circleCropTransform())
                        .into(ivStore);

                Glide.with(this)
                        .load(Services.STORE_IMAGE_URL + storeModel.Store_Banner_Image)
                        .thumbnail(Glide.with(this)
                                .load(R.drawable.def_img))
                        .into(ivStoreBanner);

                // The same banner URL goes into the second preview, with no placeholder.
                Glide.with(this)
                        .load(Services.STORE_IMAGE_URL + storeModel.Store_Banner_Image)
                        .into(ivStoreBanner1);
                // Passes the store's category name so getCategory can preselect it once the list
                // arrives.
                getCategory(storeModel.Store_Category);

                break;

            // Shows the contacts panel. Name, mobile, images and category are still filled as in
            // Update_Store, but addStore sends only the contact fields for this Type.
            case "Update_Store_Contact":
                tvTitle.setText(R.string.contact_details);
                layoutDetails.setVisibility(View.GONE);
                layoutContacts.setVisibility(View.VISIBLE);
                layoutWA.setVisibility(View.GONE);

                layoutNormal.setVisibility(View.GONE);
                layoutAddStore.setVisibility(View.VISIBLE);
                layoutAddOffer.setVisibility(View.GONE);
                layoutApproval.setVisibility(View.GONE);
                ivAddPoints.setVisibility(View.GONE);

                storeModel = (StoreModel) getIntent().getSerializableExtra("Store");
                edtStoreYT.setText(storeModel.YouTube);
                edtStoreInsta.setText(storeModel.Instagram);
                edtStoreFB.setText(storeModel.Facebook);
                edtStoreAddress.setText(storeModel.Address);
                edtStorePhone.setText(storeModel.Store_Mobile);
                edtSWhatsapp.setText(storeModel.Whatsapp);
                edtTwitter.setText(storeModel.Twitter);
                tvStoreCity.setText(storeModel.City);

                // The city comes from CityStateActivity under request code 4545. onActivityResult
                // writes it into tvStoreCity, and addStore sends that text as "City".
                tvStoreCity.setOnClickListener(v -> {
                    Intent citystate = new Intent(AddStoreOfferActivity.this, CityStateActivity.class);
                    startActivityForResult(citystate, 4545);
                });

                edtStore.setText(storeModel.Store_Name);
                edtStoreNum.setText(storeModel.Store_Mobile);
                if (storeModel.Store_Status.equals("1")) {
                    edtStoreNum.setEnabled(false);
                    edtStore.setEnabled(false);
                    spCategory.setEnabled(false);
                } else {
                    ivStore.setOnClickListener(v -> pickImage(CUSTOM_REQUEST_CODE));
                    edtStoreNum.setEnabled(true);
                    edtStore.setEnabled(true);
                    spCategory.setEnabled(true);
                }
                ivStoreBanner.setOnClickListener(v -> pickImage(CUSTOM_REQUEST_CODE1));
                tvBanner.setOnClickListener(v -> ivStoreBanner.performClick());
                Glide.with(this)
                        .load(Services.STORE_IMAGE_URL + storeModel.Store_Image)
                        .thumbnail(Glide.with(this)
                                .load(R.drawable.ic_add_circle_b))
                        .apply(RequestOptions.circleCropTransform())
                        .into(ivStore);

                Glide.with(this)
                        .load(Services.STORE_IMAGE_URL + storeModel.Store_Banner_Image)
                        .thumbnail(Glide.with(this)
                                .load(R.drawable.def_img))
                        .into(ivStoreBanner);

                Glide.with(this)
                        .load(Services.STORE_IMAGE_URL + storeModel.Store_Banner_Image)
                        .into(ivStoreBanner1);
                getCategory(storeModel.Store_Category);
                break;

            // Pre-fills only the WhatsApp number and username. No image listeners or category load
            // are set up for this mode.
            case "Update_Store_WA":
                tvTitle.setText(R.string.whatsapp);
                layoutDetails.setVisibility(View.GONE);
                layoutContacts.setVisibility(View.GONE);
                layoutWA.setVisibility(View.VISIBLE);

                layoutNormal.setVisibility(View.GONE);
                layoutAddStore.setVisibility(View.VISIBLE);
                layoutAddOffer.setVisibility(View.GONE);
                layoutApproval.setVisibility(View.GONE);
                ivAddPoints.setVisibility(View.GONE);

                storeModel = (StoreModel) getIntent().getSerializableExtra("Store");
                edtWhatsapp.setText(storeModel.Whatsapp);
                edtUsername.setText(storeModel.Store_Username);
                break;


            // The store id comes from the extra that addNewOffer puts in the intent.
            case "Add_Offer":
                Store_Id = getIntent().getStringExtra("Store_Id");
                layoutNormal.setVisibility(View.GONE);
                tvTitle.setText(R.string.add_offer);
                layoutAddStore.setVisibility(View.GONE);
                layoutAddOffer.setVisibility(View.VISIBLE);
                layoutApproval.setVisibility(View.GONE);
                ivAddPoints.setVisibility(View.GONE);

                break;

            case "Update_Offer":
                tvTitle.setText(R.string.update_offer);
                layoutNormal.setVisibility(View.GONE);
                layoutAddStore.setVisibility(View.GONE);
                layoutAddOffer.setVisibility(View.VISIBLE);
                layoutApproval.setVisibility(View.GONE);
                ivAddPoints.setVisibility(View.GONE);

                offerModel = (OfferModel) getIntent().getSerializableExtra("Offer");
                // Taken from the offer itself so the update request names the offer's own store.
                Store_Id = offerModel._Store_Id;

                edtOffer.setText(offerModel.Offer_Name);
                edtOfferCode.setText(offerModel.Coupon_Code);
                edtOfferDesc.setText(offerModel.Offer_Description);
                edtOfferPoints.setText(offerModel.Offer_Points);
                edtOfferURL.setText(offerModel.Offer_Url);

                Glide.with(this)
                        .load(Services.OFFER_IMAGE_URL + offerModel.Offer_Image)
                        .thumbnail(Glide.with(this)
                                .load(R.drawable.ic_add_circle_b))
                        .apply(RequestOptions.circleCropTransform())
                        .into(ivOffer);
                break;

        }
        // Set in every mode. It shares CUSTOM_REQUEST_CODE with the store logo, and
        // onActivityResult updates ivOffer only in Add_Offer and Update_Offer.
        ivOffer.setOnClickListener(v -> pickImage(CUSTOM_REQUEST_CODE));

        Utils.closeKeyboard(this, edtStore);
    }

    /**
     * Relaunches this activity as Re_Normal and finishes the current one, so the approval screen
     * is not left on the back stack.
     */
    @OnClick(R.id.btnReq)
    void openReqNormal() {
        Intent i = new Intent(this, AddStoreOfferActivity.class);
        i.putExtra("Type", "Re_Normal");
        startActivity(i);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        finish();
    }

    /**
     * Does not finish this screen. When the offer form closes, onResume runs here again and
     * reloads stores and offers in Normal or Re_Normal mode.
     */
    @OnClick(R.id.ivAddPoints)
    void addNewOffer() {
        Intent i = new Intent(this, AddStoreOfferActivity.class);
        i.putExtra("Type", "Add_Offer");
        i.putExtra("Store_Id", Store_Id);
        startActivity(i);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @OnClick(R.id.btnAddOffer)
    void addOffer() {
        Utils.closeKeyboard(this, edtOffer);

        String Offer_Name = edtOffer.getText().toString().trim();
        String Offer_Description = edtOfferDesc.getText().toString().trim();
        String Offer_Url = edtOfferURL.getText().toString().trim();
        String Offer_Points = edtOfferPoints.getText().toString().trim();
        String Coupon_Code = edtOfferCode.getText().toString().trim();

        // Only the title and points are checked. Description, URL and coupon code are sent even
        // when empty.
        if (Offer_Name.equals("")) {
            Utils.showAlert(this, getResources().getString(R.string.plz_provide_offer_title),
                    getResources().getString(R.string.offers));
            return;
        }

        // Rejects an empty value or the literal text "0". Any other text is sent to the server
        // unchanged.
        if (Offer_Points.equals("") || Offer_Points.equals("0")) {

            Utils.showAlert(this, getResources().getString(R.string.plz_provide_offer_points),
                    getResources().getString(R.string.offers));
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("Accesskey", Services.ACCESSKEY);
        map.put("User_Id", new SharedPrefs(this).getUserId());
        map.put("Type", Type);
        map.put("Store_Id", Store_Id);
        // The server gets the mode through "Type". Only an update adds Offer_Id, taken from the
        // offer passed in the intent.
        if (Type.equals("Update_Offer")) {
            map.put("Offer_Id", offerModel.Offer_Id);
        }
        map.put("Offer_Name", Offer_Name);
        map.put("Offer_Points", Offer_Points);
        map.put("Offer_Description", Offer_Description);
        map.put("Offer_Url", Offer_Url);
        map.put("Coupon_Code", Coupon_Code);

        HashMap<String, File> mapFiles = new HashMap<>();
        if (Image_File != null) {
            mapFiles.put("Offer_Image", Image_File);
        }

        // The file map may be empty, in which case the request carries only the text fields.
        addStoreOffer(map, mapFiles);
    }

    @OnClick(R.id.btnAddStore)
    void addStore() {

        Utils.closeKeyboard(this, edtStore);

        // Each Type handled here has its own block. Because Type holds a single value, at most one
        // block runs per click.
        if (Type.equals("Add_Store") || Type.equals("Update_Store")) {

            String Store_Name = edtStore.getText().toString().trim();
            String Store_Mobile = edtStoreNum.getText().toString().trim();
            // Sends the spinner's label text, not an id. The placeholder label is rejected below.
            String Store_Category = spCategory.getSelectedItem().toString();

            if (Store_Name.equals("")) {
                Utils.showAlert(this, getResources().getString(R.string.plz_provide_store_name),
                        getResources().getString(R.string.store));
                return;
            }
            // Example: while the list is still loading or after a failed load, the spinner shows
            // only the placeholder, so this check stops the request.
            if (Store_Category.equals("") || Store_Category.equals(getResources().getString(R.string.sel_category))) {
                Utils.showAlert(this, getResources().getString(R.string.plz_sel_category),
                        getResources().getString(R.string.store));
                return;
            }

            HashMap<String, String> map = new HashMap<>();
            map.put("Accesskey", Services.ACCESSKEY);
            map.put("User_Id", new SharedPrefs(this).getUserId());
            map.put("Store_Name", Store_Name);
            map.put("Store_Mobile", Store_Mobile);
            map.put("Store_Category", Store_Category);
            map.put("Type", Type);
            // Add_Store sends no Store_Id. Update_Store identifies the store from the model passed
            // in the intent.
            if (Type.equals("Update_Store")) {
                map.put("Store_Id", storeModel.Store_Id);
            }

            HashMap<String, File> mapFiles = new HashMap<>();
            if (Image_File != null) {
                mapFiles.put("Store_Image", Image_File);
            }

            // The logo and banner are attached independently, so changing only one of them uploads
            // only that file.
            if (Banner_File != null) {
                mapFiles.put("Store_Banner_Image", Banner_File);
            }

            addStoreOffer(map, mapFiles);
        }


        // No field here is validated; empty inputs go out as empty strings. The phone field is
        // sent under the "Store_Mobile" key.
        if (Type.equals("Update_Store_Contact")) {
            String Store_Phone = edtStorePhone.getText().toString().trim();
            String Store_Address = edtStoreAddress.getText().toString().trim();
            String Store_City = tvStoreCity.getText().toString().trim();
            String Facebook = edtStoreFB.getText().toString().trim();
            String Instagram = edtStoreInsta.getText().toString().trim();
            String YouTube = edtStoreYT.getText().toString().trim();
            String Twitter = edtTwitter.getText().toString().trim();
            String Whatsapp = edtSWhatsapp.getText().toString().trim();

            HashMap<String, String> map = new HashMap<>();
            map.put("Accesskey", Services.ACCESSKEY);
            map.put("User_Id", new SharedPrefs(this).getUserId());
            map.put("Store_Mobile", Store_Phone);
            map.put("Store_Id", storeModel.Store_Id);
            map.put("Type", Type);

            map.put("Address", Store_Address);
            map.put("Facebook", Facebook);
            map.put("Instagram", Instagram);
            map.put("YouTube", YouTube);
            map.put("Whatsapp", Whatsapp);
            map.put("Twitter", Twitter);
            map.put("City", Store_City);

            // An empty file map, because contact updates never upload images.
            HashMap<String, File> mapFiles = new HashMap<>();
            addStoreOffer(map, mapFiles);
        }


        if (Type.equals("Update_Store_WA")) {
            String Whatsapp = edtWhatsapp.getText().toString().trim();
            String Store_Username = edtUsername.getText().toString().trim();

            // The trimmed number must be exactly 10 characters. For example, an 11-character entry
            // is rejected with an alert.
            if (Whatsapp.length() != 10) {
                Utils.showAlert(this, getResources().getString(R.string.plz_provide_mno),
                        getResources().getString(R.string.whatsapp));
                return;
            }

            // The username must be non-empty and contain no space, so "my shop" is refused.
            if (Store_Username.equals("") || Store_Username.contains(" ")) {
                Utils.showAlert(this, getResources().getString(R.string.plz_provide_store_username),
                        getResources().getString(R.string.whatsapp));
                return;
            }

            HashMap<String, String> map = new HashMap<>();
            map.put("Accesskey", Services.ACCESSKEY);
            map.put("User_Id", new SharedPrefs(this).getUserId());
            map.put("Store_Id", storeModel.Store_Id);
            map.put("Type", Type);
            map.put("Store_Username", Store_Username);
            map.put("Whatsapp", Whatsapp);

            HashMap<String, File> mapFiles = new HashMap<>();
            addStoreOffer(map, mapFiles);
        }
    }

    @OnClick(R.id.ivBack)
    void onBack() {
        onBackPressed();
    }

    /**
     * addStoreOffer also calls this on success, so every exit from the screen uses the same
     * slide-right animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * onResume also runs right after onCreate, so list modes request stores on first display as
     * well as each time the user returns from a child screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (Type.equals("Normal")) {
            getStores(false);
        }

        if (Type.equals("Re_Normal")) {
            getStores(true);
        }
    }

    // With no stores: opens the add-store form when reNormal is set, otherwise the approval request screen
    private void getStores(boolean reNormal) {
        // The request sends Type "My" together with the current user id. The reNormal flag only
        // matters when the response has no stores.
        HashMap<String, String> map = new HashMap<>();
        map.put("Accesskey", Services.ACCESSKEY);
        map.put("User_Id", new SharedPrefs(this).getUserId());
        map.put("Type", "My");

        // Both values are read up front and handed to StoreAdapter to build each row.
        String userId = new SharedPrefs(this).getUserId();
        String userType = new SharedPrefs(this).getUserType();

        new NetworkCall(this,
                Services.STORES,
                map,
                new HashMap<String, String>(),
                true,
                (response, status) -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("Stores");
                        ArrayList<StoreModel> storeList = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // This local storeModel shadows the field, so parsing here never
                            // changes the model used by the update modes.
                            StoreModel storeModel = (StoreModel) JsonParser.parseJson(jsonObject1, new StoreModel());
                            storeList.add(storeModel);
                        }

                        // With an empty list, this screen is replaced by the next mode and
                        // finished, so back does not return to an empty list.
                        if (storeList.size() == 0) {
                            if (!reNormal) {
                                Intent i = new Intent(this, AddStoreOfferActivity.class);
                                i.putExtra("Type", "Request_Add_Offers");
                                startActivity(i);
                                overridePendingTransition(R.anim.enter, R.anim.exit);
                                finish();
                            } else {
                                Intent i = new Intent(this, AddStoreOfferActivity.class);
                                i.putExtra("Type", "Add_Store");
                                startActivity(i);
                                overridePendingTransition(R.anim.enter, R.anim.exit);
                                finish();
                            }
                        } else {
                            // All stores are listed, but only the first store's id is kept. The
                            // offers below, and any offer added through ivAddPoints, belong to
                            // that store.
                            Store_Id = storeList.get(0).Store_Id;
                            StoreAdapter storeAdapter = new StoreAdapter(this, storeList, userId, userType, false);
                            rvStores.setAdapter(storeAdapter);
                            // Called only after Store_Id is set, because the offers request
                            // depends on it.
                            getOffers();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Loads the offers of the store in Store_Id and replaces the adapter of rvOffers.
     */
    private void getOffers() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Accesskey", Services.ACCESSKEY);
        map.put("Store_Id", Store_Id);
        map.put("User_Id", new SharedPrefs(this).getUserId());
        map.put("Type", "My");

        String userId = new SharedPrefs(this).getUserId();
        String userType = new SharedPrefs(this).getUserType();

        new NetworkCall(this,
                Services.OFFERS,
                map,
                new HashMap<String, String>(),
                false,
                (response, status) -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("Offers");

                        // A fresh list is built for each response, so a refresh replaces the
                        // previous offers instead of appending to them.
                        offerList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            OfferModel model = (OfferModel) JsonParser.parseJson(jsonObject1, new OfferModel());
                            offerList.add(model);
                        }

                        // Receives the storeModel field, which in this class is assigned only by
                        // the Update_Store modes in onCreate.
                        OfferAdapter offerAdapter = new OfferAdapter(this, offerList, userId, userType, storeModel, false);
                        rvOffers.setAdapter(offerAdapter);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The result from the city picker started in Update_Store_Contact. Only the city name is
        // copied to the screen.
        if (requestCode == 4545 && resultCode == RESULT_OK) {
            CityStateModel cityStateModel = (CityStateModel) data.getSerializableExtra("City");
            tvStoreCity.setText(cityStateModel.city_name);

        }

        // Banner pick. The file is kept in every mode, but it is previewed only in Add_Store and
        // Update_Store.
        if (requestCode == CUSTOM_REQUEST_CODE1 && resultCode == RESULT_OK && data != null) {
            // The picker returns paths under "SELECTED_PHOTOS". Only the first path is used, which
            // matches setMaxCount(1) in pickImage.
            ArrayList<String> photoPaths = new ArrayList<>(data.getStringArrayListExtra("SELECTED_PHOTOS"));
            if (photoPaths.size() != 0) {
                Banner_File = new File(photoPaths.get(0));
                // The compressed result replaces the reference, so the upload sends the compressed
                // file rather than the original.
                Banner_File = Utils.compressImage(this, Banner_File);

                if (Type.equals("Add_Store") || Type.equals("Update_Store")) {
                    Glide.with(this)
                            .load(Banner_File)
                            .thumbnail(Glide.with(this)
                                    .load(R.drawable.def_img))
                            .into(ivStoreBanner);

                    Glide.with(this)
                            .load(Banner_File)
                            .into(ivStoreBanner1);
                }
            }
        }


        // Logo or offer image pick. Both fill Image_File, and Type decides which preview is
        // refreshed.
        if (requestCode == CUSTOM_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> photoPaths = new ArrayList<>(data.getStringArrayListExtra("SELECTED_PHOTOS"));

            if (photoPaths.size() != 0) {
                Image_File = new File(photoPaths.get(0));
                Image_File = Utils.compressImage(this, Image_File);

                if (Type.equals("Add_Store") || Type.equals("Update_Store")) {
                    Glide.with(this)
                            .load(Image_File)
                            .thumbnail(Glide.with(this)
                                    .load(R.drawable.ic_add_circle_b))
                            .apply(RequestOptions.circleCropTransform())
                            .into(ivStore);
                }

                if (Type.equals("Add_Offer") || Type.equals("Update_Offer")) {
                    Glide.with(this)
                            .load(Image_File)
                            .thumbnail(Glide.with(this)
                                    .load(R.drawable.ic_add_circle_b))
                            .apply(RequestOptions.circleCropTransform())
                            .into(ivOffer);
                }
            }
        }
    }

    // Select Images
    private void pickImage(int CUSTOM_REQUEST_CODE) {
        // The request code passed in decides which branch of onActivityResult receives the chosen
        // path. Camera capture is allowed, videos are excluded, and at most one image can be
        // chosen.
        FilePickerBuilder.getInstance()
                .setMaxCount(1)
                .setSelectedFiles(new ArrayList<String>())
                .setActivityTheme(R.style.FilePickerTheme)
                .setActivityTitle("Please select media")
                .enableVideoPicker(false)
                .enableCameraSupport(true)
                .showGifs(true)
                .showFolderView(true)
                .enableSelectAll(false)
                .enableImagePicker(true)
                .setCameraPlaceholder(R.drawable.ic_camera)
                .withOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .pickPhoto(AddStoreOfferActivity.this, CUSTOM_REQUEST_CODE);
    }

    /**
     * A single multipart endpoint serves every add and update form here. The form's Type value in
     * the map tells the requests apart.
     */
    private void addStoreOffer(HashMap<String, String> map,
                               HashMap<String, File> mapFiles) {

        new NetworkCall(this,
                Services.ADD_STORE_OFFERS,
                mapFiles,
                map,
                new HashMap<String, String>(),
                true,
                (response, status) -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        String Status = jsonObject.getString("Status");
                        // The server's Message is shown whatever the status. The screen closes
                        // only on Status "1"; otherwise the form stays open for correction.
                        Utils.showToast(this, jsonObject.getString("Message"));

                        if (Status.equals("1")) {
                            onBackPressed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }


    /**
     * Fills the category spinner from the server and preselects the entry whose name equals
     * Cat_Name.
     */
    private void getCategory(String Cat_Name) {

        HashMap<String, String> map = new HashMap<>();
        map.put("Accesskey", Services.ACCESSKEY);

        // A one-element array, because the lambda cannot reassign a captured local int but can
        // write into an array element.
        int[] selection = {0};

        new NetworkCall(this,
                Services.BUSINESS_CATEGORY,
                map,
                new HashMap<String, String>(),
                true,
                (response, status) -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("Business_Category");

                        categoryList = new ArrayList<>();
                        categoryNameList = new ArrayList<>();
                        // The placeholder goes in first, so it is always spinner position 0.
                        categoryNameList.add(getResources().getString(R.string.sel_category));

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            BusinessCategoryModel categoryModel = (BusinessCategoryModel) JsonParser.parseJson(jsonObject1,
                                    new BusinessCategoryModel());

                            categoryList.add(categoryModel);
                            categoryNameList.add(categoryModel.Business_Category);
                            if (Cat_Name.equals(categoryModel.Business_Category)) {
                                // Shifted by one for the placeholder. Example: if Cat_Name matches
                                // the third entry (i = 2), the spinner selects position 3. With no
                                // match the selection stays 0.
                                selection[0] = i + 1;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs even after a parse failure. If nothing was added, the placeholder
                        // alone keeps the spinner populated, which the category check in addStore
                        // depends on.
                        if (categoryNameList.size() == 0) {
                            categoryNameList.add(getResources().getString(R.string.sel_category));
                        }
                        ArrayAdapter<String> locAdapter = new ArrayAdapter<>(this, R.layout.sp_item1, categoryNameList);
                        spCategory.setAdapter(locAdapter);

                        try {
                            // Happens after the adapter is set. The position is at most the number
                            // of categories, which is within range of a list that includes the
                            // placeholder.
                            spCategory.setSelection(selection[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
