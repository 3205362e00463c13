/*
 * Shows a list in one RecyclerView, chosen by the "Type" intent extra. "Stores" fetches the stores
 * for the User_Id extra and shows them through StoreAdapter. Any other value fetches offers for
 * the store's Store_Id and shows them through OfferAdapter. For a type other than "Kids" or
 * "Stores", a StoreModel passed as the "Store" extra fills a header with its name, category,
 * phone, images and offer count. onCreate binds the views and fills the header, then setSwipe
 * starts the first load and wires pull-to-refresh, and every load ends by stopping the refresh
 * spinner.
 */
package com.meldadex.StoreOffer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldadex.Adapters.OfferAdapter;
import com.meldadex.Adapters.StoreAdapter;
import com.meldadex.Helpers.PermissionCheck;
import com.meldadex.Helpers.Utils;
import com.meldadex.Models.OfferModel;
import com.meldadex.Models.StoreModel;
import com.meldadex.R;
import com.meldadex.WS.JsonParser;
import com.meldadex.WS.NetworkCall;
import com.meldadex.WS.Services;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class OffersActivity extends AppCompatActivity {

    @BindView(R.id.rvOffers)
    RecyclerView rvOffers;

    @BindView(R.id.swipeFeed)
    SwipeRefreshLayout swipeFeed;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.layoutHeader)
    LinearLayout layoutHeader;

    @BindView(R.id.layoutStoreHead)
    LinearLayout layoutStoreHead;

    @BindView(R.id.ivAddKids)
    ImageView ivAddKids;

    @BindView(R.id.ivStoreBanner)
    ImageView ivStoreBanner;

    @BindView(R.id.cardMobile)
    CardView cardMobile;

    @BindView(R.id.tvStoreMobile)
    TextView tvStoreMobile;

    @BindView(R.id.tvStoreCategory)
    TextView tvStoreCategory;

    @BindView(R.id.tvStore)
    TextView tvStore;

    @BindView(R.id.ivStore)
    ImageView ivStore;

    @BindView(R.id.tvOfferCount)
    TextView tvOfferCount;

    @BindView(R.id.tvCategory)
    TextView tvCategory;

    @BindView(R.id.ivVerify)
    ImageView ivVerify;

    /**
     * Copied from the intent extras in onCreate; Type decides which list is loaded, and User_Id
     * and User_Type are passed on to the adapters.
     */
    String User_Id,User_Type,Type;

    /**
     * Rebuilt from scratch on each successful response and handed to a new adapter.
     */
    ArrayList<OfferModel> offerList = new ArrayList<>();
    ArrayList<StoreModel> storeList = new ArrayList<>();
    /**
     * Set only when Type is neither "Kids" nor "Stores"; getOffers reads its Store_Id.
     */
    StoreModel storeModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        ButterKnife.bind(OffersActivity.this);
        Utils.setStatusBarWhite(OffersActivity.this);
        new PermissionCheck(OffersActivity.this,"CALL");
        Type = getIntent().getStringExtra("Type");
        User_Id = getIntent().getStringExtra("User_Id");
        User_Type = getIntent().getStringExtra("User_Type");
        if(Type.equals("Kids")) {
            layoutHeader.setVisibility(View.GONE);
            layoutStoreHead.setVisibility(View.GONE);
            tvTitle.setText(getResources().getString(R.string.kids));
        }else if(Type.equals("Stores")) {
            tvTitle.setText(getResources().getString(R.string.stores));
            layoutHeader.setVisibility(View.GONE);
            ivAddKids.setVisibility(View.GONE);
            layoutStoreHead.setVisibility(View.GONE);
        }
        else{
            // The header is filled from the StoreModel passed as the "Store" extra.
            storeModel = (StoreModel) getIntent().getSerializableExtra("Store");
            tvTitle.setText(storeModel.Store_Name);
            tvStore.setText(storeModel.Store_Name);
            layoutHeader.setVisibility(View.VISIBLE);
            ivAddKids.setVisibility(View.GONE);
            layoutStoreHead.setVisibility(View.VISIBLE);
            tvStoreMobile.setText(storeModel.Store_Mobile);
            tvStoreCategory.setText(storeModel.Store_Category);
            // Tapping the call layout dials Store_Mobile through Utils.normalCall.
            findViewById(R.id.layoutCall).setOnClickListener(v -> Utils.normalCall(OffersActivity.this,storeModel.Store_Mobile));
            // An empty mobile number hides the whole phone card.
            if(storeModel.Store_Mobile.equals("")) cardMobile.setVisibility(View.GONE);
            else cardMobile.setVisibility(View.VISIBLE);
            // An empty banner file name hides the banner view.
            if(storeModel.Store_Banner_Image.equals(""))
                ivStoreBanner.setVisibility(View.GONE);
            else
                ivStoreBanner.setVisibility(View.VISIBLE);

            // The URL is the store image base plus the file name, and the no_img drawable is
            // requested as a thumbnail so something shows while the remote banner loads.
            Glide.with(OffersActivity.this).load(Services.STORE_IMAGE_URL+storeModel.Store_Banner_Image)
                    .thumbnail(Glide.with(OffersActivity.this).load(R.drawable.no_img))
                    .into(ivStoreBanner);
            tvStore.setText(storeModel.Store_Name);
            tvCategory.setText(storeModel.Store_Category);
            // Only a status of "1" shows the verified badge; any other value uses INVISIBLE, which
            // keeps the badge's space so the row does not shift.
            if(storeModel.Store_Status.equals("1")) {
                ivVerify.setVisibility(View.VISIBLE);
            }
            else{
                ivVerify.setVisibility(View.INVISIBLE);
            }
            // For an Offer_Count of "3" the label reads "3 " followed by the localized offers
            // word.
            tvOfferCount.setText(storeModel.Offer_Count + " "+ getResources().getString(R.string.offers));

            // The logo serves as the thumbnail, and circleCropTransform crops the store image to a
            // circle.
            Glide.with(OffersActivity.this).load(Services.STORE_IMAGE_URL+storeModel.Store_Image)
                    .thumbnail(Glide.with(OffersActivity.this).load(R.drawable.logo))
                    .apply(RequestOptions.circleCropTransform())
                    .into(ivStore);
        }
        rvOffers.setHasFixedSize(true);
        rvOffers.setLayoutManager(new LinearLayoutManager(OffersActivity.this));
        // Nested scrolling is turned off so the list scrolls with its parent rather than on its
        // own.
        rvOffers.setNestedScrollingEnabled(false);
        // No data is loaded before this call; setSwipe both wires refresh and queues the first
        // fetch.
        setSwipe();
    }

    private void setData() {
        if(Type.equals("Stores")) getStores(true);
        else getOffers(true);
    }

    private void setSwipe() {
        // A pull-to-refresh reloads with isDialog false, since the swipe spinner already shows
        // progress.
        swipeFeed.setOnRefreshListener(() -> {
            if(Type.equals("Stores")) getStores(false);
            else getOffers(false);
        });
        // Posting defers the first load until the view is attached; the spinner is switched off
        // and that load passes true for isDialog instead.
        swipeFeed.post(() -> {
            swipeFeed.setRefreshing(false);
            if(Type.equals("Stores")) getStores(true);
            else getOffers(true);
        });
        swipeFeed.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    @OnClick(R.id.ivBack)
    void onBack() {
        onBackPressed();
    }

    /**
     * Posts the access key and the store's Store_Id to the offers service; the callback parses the
     * "Offers" array into OfferModels and shows them.
     */
    private void getOffers(boolean isDialog) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Accesskey", Services.ACCESSKEY);
        params.put("Store_Id",storeModel.Store_Id);
        new NetworkCall(OffersActivity.this, Services.OFFERS, params, new HashMap<String, String>(), isDialog, (output, responseCode) -> {
            try {
                // Output that isn't JSON, or lacks an "Offers" array, ends in the catch with a retry
                // message, and the previously shown adapter stays in place.
                JSONArray jsonArray = new JSONObject(output).getJSONArray("Offers");
                // A fresh list is built each time, so a refresh replaces the rows rather than
                // adding to them.
                offerList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    OfferModel model = (OfferModel) JsonParser.parseJson(jsonArray.getJSONObject(i), new OfferModel());
                    offerList.add(model);
                }
                // A new adapter is made for each response rather than updating the old one.
                OfferAdapter adapter = new OfferAdapter(OffersActivity.this, offerList, User_Id,User_Type,storeModel,true);
                rvOffers.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showToast(OffersActivity.this, getString(R.string.error_try_again));
            } finally {
                // Runs on success and failure alike, so a pull-to-refresh spinner never stays on
                // after a response.
                swipeFeed.setRefreshing(false);
            }
        });
    }

    /**
     * Same flow as getOffers, but keyed by User_Id against the stores service and parsed from the
     * "Stores" array; the result goes into the same rvOffers view.
     */
    private void getStores(boolean isDialog) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Accesskey", Services.ACCESSKEY);
        params.put("User_Id",User_Id);
        new NetworkCall(OffersActivity.this, Services.STORES, params, new HashMap<String, String>(), isDialog, (output, responseCode) -> {
            try {
                JSONArray jsonArray = new JSONObject(output).getJSONArray("Stores");
                storeList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    StoreModel model = (StoreModel) JsonParser.parseJson(jsonArray.getJSONObject(i), new StoreModel());
                    storeList.add(model);
                }
                StoreAdapter adapter = new StoreAdapter(OffersActivity.this, storeList, User_Id, User_Type,true);
                rvOffers.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showToast(OffersActivity.this, getString(R.string.error_try_again));
            } finally {
                swipeFeed.setRefreshing(false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide transition is set after super.onBackPressed so it applies to the finishing
        // activity.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
