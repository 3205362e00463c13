/*
 * Shows one store offer passed in through the intent and lets the user redeem it for points.
 * onCreate reads the user id, user type, store and offer extras, fills the views and chooses which
 * coupon and description views appear. It then calls getAlreadyPurchase, whose server reply sets
 * Already_Purchase and greys or colours both redeem buttons. Either redeem button calls addWallet
 * only while Already_Purchase is 0. When addWallet's reply has Status "1", the flag becomes 1 so
 * later taps do nothing, and the screen either reveals the description or opens WebActivity with
 * the offer.
 */
package com.meldadex.StoreOffer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldadex.General.WebActivity;
import com.meldadex.Helpers.Utils;
import com.meldadex.Models.OfferModel;
import com.meldadex.Models.StoreModel;
import com.meldadex.R;
import com.meldadex.WS.NetworkCall;
import com.meldadex.WS.Services;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;

import org.json.JSONObject;

public class OffersDetailsActivity extends AppCompatActivity {


    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvOffer)
    TextView tvOffer;
    @BindView(R.id.ivOffer)
    ImageView ivOffer;
    @BindView(R.id.tvOfferDesc)
    TextView tvOfferDesc;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.tvPoints)
    TextView tvPoints;
    @BindView(R.id.tvCoupon)
    TextView tvCoupon;
    @BindView(R.id.layoutCoupon)
    LinearLayout layoutCoupon;
    @BindView(R.id.tvSpace)
    TextView tvSpace;
    @BindView(R.id.btnSubmit1)
    Button btnSubmit1;

    /**
     * Both models come from the intent in onCreate and are read by every later method, including
     * the network callbacks.
     */
    OfferModel offerModel;
    StoreModel storeModel;
    String User_Id;
    String User_Type;
    /**
     * An int field starts at 0, so taps made before getAlreadyPurchase answers still reach
     * addWallet; 1 blocks redeeming.
     */
    int Already_Purchase;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers_details);

        ButterKnife.bind(this);
        Utils.setStatusBarWhite(this);

        User_Id = getIntent().getStringExtra("User_Id");
        User_Type = getIntent().getStringExtra("User_Type");
        storeModel = (StoreModel) getIntent().getSerializableExtra("Store");
        offerModel = (OfferModel) getIntent().getSerializableExtra("Offer");
        tvTitle.setText(storeModel.Store_Name);
        tvOffer.setText(offerModel.Offer_Name);
        tvOfferDesc.setText(offerModel.Offer_Description);
        tvPoints.setText(offerModel.Offer_Points + " " + getResources().getString(R.string.points));
        tvCoupon.setText(offerModel.Coupon_Code);

        // With no coupon code, the coupon row is hidden and tvSpace takes its place; otherwise the
        // reverse.
        if (offerModel.Coupon_Code.equals("")) {
            layoutCoupon.setVisibility(View.GONE);
            tvSpace.setVisibility(View.VISIBLE);
        } else {
            layoutCoupon.setVisibility(View.VISIBLE);
            tvSpace.setVisibility(View.GONE);
        }

        // Exactly one of btnSubmit and btnSubmit1 is visible, which is why both click handlers and
        // both background updates do the same thing.
        if (offerModel.Offer_Description.equals("")) {
            tvOfferDesc.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
            btnSubmit1.setVisibility(View.VISIBLE);
        } else {
            tvOfferDesc.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.VISIBLE);
            btnSubmit1.setVisibility(View.GONE);
        }

        // The image URL is the base URL plus the offer's file name; the logo drawable shows as a
        // thumbnail while it loads, and the result is cropped to a circle.
        Glide.with(this).load(Services.OFFER_IMAGE_URL + offerModel.Offer_Image)
                .thumbnail(Glide.with(this).load(R.drawable.logo))
                .apply(RequestOptions.circleCropTransform()).into(ivOffer);

        getAlreadyPurchase();
    }

    @OnClick(R.id.ivCopy)
    void copyCoupon() {
        Utils.copyToClipboard(this, offerModel.Coupon_Code);
    }

    @OnClick(R.id.btnSubmit)
    void onSendGift() {
        // Any value other than 0 ignores the tap, so an offer already redeemed cannot be sent
        // again from this screen.
        if (Already_Purchase == 0) addWallet();
    }

    @OnClick(R.id.btnSubmit1)
    void onSendGift1() {
        if (Already_Purchase == 0) addWallet();
    }

    @OnClick(R.id.ivBack)
    void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }


    /**
     * Posts Offer_Id and User_Id and reads the integer Already_Purchase: 1 gives both buttons the
     * gray background, any other value the gradient one. If parsing fails, the exception is
     * printed and the flag keeps its earlier value, 0 on first load.
     */
    private void getAlreadyPurchase() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Accesskey", Services.ACCESSKEY);
        map.put("Offer_Id", offerModel.Offer_Id);
        map.put("User_Id", User_Id);

        new NetworkCall(this, Services.ALREADY_PURCHASE, map, new HashMap<>(), true, (result, status) -> {
            try {
                JSONObject object = new JSONObject(result);
                Already_Purchase = object.getInt("Already_Purchase");

                if (Already_Purchase == 1) {
                    btnSubmit.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.btn_gray_r));
                    btnSubmit1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.btn_gray_r));
                } else {
                    btnSubmit.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.btn_gradients_r));
                    btnSubmit1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.btn_gradients_r));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void addWallet() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Accesskey", Services.ACCESSKEY);
        map.put("Points_Type", "Offer");
        // For an offer named "Coffee" this sends "Offer - Coffee".
        map.put("Description", "Offer - " + offerModel.Offer_Name);
        map.put("User_Id", User_Id);
        map.put("Points_Id", "0");
        // The point amount is sent as the offer's Offer_Points string, unchanged.
        map.put("Points", offerModel.Offer_Points);
        map.put("Offer_Id", offerModel.Offer_Id);
        map.put("Offer_User_Id", storeModel._User_Id);
        map.put("Notes", "");

        new NetworkCall(this, Services.ADD_WALLET, map, new HashMap<>(), true, (result, status) -> {
            try {
                JSONObject object = new JSONObject(result);
                String Status = object.getString("Status");
                String Message = object.getString("Message");

                // The server's message is shown for every reply, before the status is checked.
                Utils.showAlert(this, Message, getResources().getString(R.string.offers));

                if (Status.equals("1")) {
                    // Setting the flag here makes further taps no-ops, and the gray backgrounds
                    // match what getAlreadyPurchase shows for a redeemed offer.
                    Already_Purchase = 1;
                    btnSubmit.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.btn_gray_r));
                    btnSubmit1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.btn_gray_r));

                    // An offer without a URL reveals its description here; otherwise WebActivity
                    // receives the offer plus the user id and type.
                    if (offerModel.Offer_Url.equals("")) {
                        tvOfferDesc.setVisibility(View.VISIBLE);
                    } else {
                        Intent intent = new Intent(this, WebActivity.class);
                        intent.putExtra("Offer", offerModel);
                        intent.putExtra("User_Id", User_Id);
                        intent.putExtra("User_Type", User_Type);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
