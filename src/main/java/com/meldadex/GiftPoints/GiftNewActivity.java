/*
 * Gives points from the store's side to the owner of a mobile number passed in the intent. On
 * start it fetches the signed-in user's wallet total and then the recent store-wallet entries for
 * that number, showing the entries' name, if any, in tvName. The reward button validates the
 * amount and posts it to the store wallet; on success a dialog confirms the number and the points.
 * A result with request code 2005 instead posts a Gift_Rewards transfer, reloads the wallet and
 * opens the same dialog with the name the server returns. Closing that dialog restarts
 * Main2Activity as the only screen.
 */
package com.meldadex.GiftPoints;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldadex.Adapters.DrawerAdapter;
import com.meldadex.Adapters.WalletAdapter;
import com.meldadex.Dashboard.Main2Activity;
import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.Helpers.Utils;
import com.meldadex.Models.WalletModel;
import com.meldadex.R;
import com.meldadex.WS.JsonParser;
import com.meldadex.WS.NetworkCall;
import com.meldadex.WS.Services;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftNewActivity extends AppCompatActivity {

    @BindView(R.id.rvTransactions)
    RecyclerView rvTransactions;
    @BindView(R.id.edtPoints)
    EditText edtPoints;
    @BindView(R.id.tvMobile)
    TextView tvMobile;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.edtMessage)
    EditText edtMessage;

    /**
     * Recipient number from the intent extra; it is shown on screen, sent with both kinds of
     * request and used to filter the recent entries.
     */
    String Mobile_No;
    /**
     * Set by each getWallet reply; it is only used in the dialog's balance line, which is hidden.
     */
    double Wallet_Total = 0;
    /**
     * Entries from the latest getWalletRe reply, replaced as a whole each time.
     */
    ArrayList<WalletModel> walletList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_new);

        ButterKnife.bind(GiftNewActivity.this);
        Utils.setStatusBarWhite(GiftNewActivity.this);

        Mobile_No = getIntent().getStringExtra("Mobile_No");

        rvTransactions.setHasFixedSize(true);
        rvTransactions.setLayoutManager(new LinearLayoutManager(GiftNewActivity.this));
        rvTransactions.setNestedScrollingEnabled(false);

        tvMobile.setText(Mobile_No);

        Utils.closeKeyboard(GiftNewActivity.this, edtPoints);

        // isGift false makes this first load end by fetching the recent entries rather than
        // opening the dialog.
        getWallet(false, "", "0");
    }

    /**
     * Builds a store-wallet reward that sends User_Id "0" and an empty Name, so the request names
     * the recipient by Mobile_No only.
     */
    @OnClick(R.id.btnReward)
    void addReward() {

        Utils.closeKeyboard(GiftNewActivity.this, edtPoints);

        String Points = edtPoints.getText().toString().trim();
        String Message = edtMessage.getText().toString();
        if (Points.equals("")) {
            Points = "0";
        }
        // Empty input counts as 0; text that is not a number, and zero or less, are refused
        // before any request. Unlike the other gift screen, there is no comparison with
        // Wallet_Total.
        if (!Utils.isNumber(Points) || Double.parseDouble(Points) <= 0) {
            Utils.showAlert(GiftNewActivity.this, getResources().getString(R.string.plz_provide_points), getResources().getString(R.string.reward));
        } else {

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("Accesskey", Services.ACCESSKEY);
            map.put("Store_Wallet_Type", "User");
            map.put("Points", Points);
            // Store name and id come from the static Main2Activity.storeModel, which must already
            // be filled when this button is pressed.
            map.put("Store_Name", Main2Activity.storeModel.Store_Name);
            map.put("Name", "");
            map.put("User_Id", "0");
            map.put("Store_Id", Main2Activity.storeModel.Store_Id);
            map.put("Notes", Message);
            map.put("Mobile_No", Mobile_No);
            // Mobile_No and Points are passed along so the success dialog can show them without
            // reading the fields again.
            addStoreWallet(map, Mobile_No, Points);
        }

    }

    /**
     * Posts the reward and shows the server's Message as a toast whatever the outcome; only Status
     * "1" opens the confirmation, with the mobile number in place of a name and no wallet reload.
     */
    private void addStoreWallet(HashMap<String, String> map, String Mobile_No, String Points) {
        HashMap<String, String> headerMap = new HashMap<String, String>();

        new NetworkCall(GiftNewActivity.this, Services.ADD_STORE_WALLET, map,
                headerMap, true, (response, status) -> {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String Status = jsonObject.getString("Status");
                    Utils.showToast(GiftNewActivity.this, jsonObject.getString("Message"));
                    if (Status.equals("1")) {

                        showGiftPopup(Mobile_No, Points);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other codes and cancelled results do nothing. The points and message are read from the
        // screen's fields as they stand when the result arrives.
        if (resultCode == RESULT_OK && requestCode == 2005) {
            String Points = edtPoints.getText().toString().trim();
            String Message = edtMessage.getText().toString();

            String Name = new SharedPrefs(GiftNewActivity.this).getUserData("Name");
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("Accesskey", Services.ACCESSKEY);
            map.put("Points_Type", "Gift_Rewards");
            map.put("Description", "Gift Sent to " + Mobile_No);
            map.put("User_Id", "0");
            map.put("Points_Id", "0");
            map.put("Points", Points);
            map.put("Offer_Id", "0");
            map.put("Notes", "");
            map.put("Sender_Id", new SharedPrefs(GiftNewActivity.this).getUserId());
            map.put("Sender_Name", Name);
            map.put("Gift_Message", Message);
            map.put("Gift_Mobile", Mobile_No);
            // Points is carried through addWallet and getWallet to the dialog, so the amount shown
            // is the one that was sent.
            addWallet(map, Points);
        }
    }

    @OnClick(R.id.ivBack)
    void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

    }

    /**
     * Loads the signed-in user's wallet total, and the flag chooses what follows: isGift true
     * opens the confirmation with Name and Points; false loads the recent entries for Mobile_No.
     */
    private void getWallet(boolean isGift, String Name, String Points) {

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Accesskey", Services.ACCESSKEY);
        map.put("User_Id", new SharedPrefs(GiftNewActivity.this).getUserId());
        map.put("User_Type", new SharedPrefs(GiftNewActivity.this).getUserType());
        map.put("Type", "All");

        HashMap<String, String> headerMap = new HashMap<String, String>();

        new NetworkCall(GiftNewActivity.this, Services.WALLET, map,
                headerMap, true, (response, status) -> {
                try {
                    // A reply that fails to parse skips the dialog, but the finally block below
                    // still loads the recent entries on the first call.
                    JSONObject jsonObject = new JSONObject(response);

                    Wallet_Total = jsonObject.getDouble("Wallet_Total");

                    if (isGift) {
                        showGiftPopup(Name, Points);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Without a gift, the recent transactions for this number are loaded
                    if (!isGift) {
                        getWalletRe();
                    }
                }
        });
    }

    /**
     * Posts the Gift_Rewards transfer. On Status "1" the reply's Name is read and the wallet
     * reloaded before the dialog opens; if Name is absent, getString throws, the catch only logs
     * it and no dialog appears.
     */
    private void addWallet(HashMap<String, String> map, String Points) {

        HashMap<String, String> headerMap = new HashMap<String, String>();

        new NetworkCall(GiftNewActivity.this, Services.ADD_WALLET, map,
                headerMap, true, (response, status) -> {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String Status = jsonObject.getString("Status");
                    Utils.showToast(GiftNewActivity.this, jsonObject.getString("Message"));
                    if (Status.equals("1")) {
                        getWallet(true, jsonObject.getString("Name"), Points);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        });
    }

    /**
     * Builds a non-cancellable full-screen dialog confirming who received how many points; ivClose
     * dismisses it and then leaves for the home screen.
     */
    public void showGiftPopup(String Name, String Points) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_success_gift, null);
        // Kept in a local variable; the close listener captures this instance, which it can do
        // because the variable is never reassigned.
        Dialog popup = new Dialog(GiftNewActivity.this, android.R.style.Theme_Black_NoTitleBar);

        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setCancelable(false);

        popup.setContentView(layout);
        layout.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                redirectHome();
            }
        });

        TextView tvName = layout.findViewById(R.id.tvName);
        TextView tvPoints = layout.findViewById(R.id.tvPoints);
        TextView tvWalletPoints = layout.findViewById(R.id.tvWalletPoints);
        RecyclerView rvMenu = layout.findViewById(R.id.rvMenu);

        rvMenu.setHasFixedSize(true);
        rvMenu.setLayoutManager(new LinearLayoutManager(GiftNewActivity.this));
        rvMenu.setNestedScrollingEnabled(false);

        tvName.setText(Name);
        // Points is the raw entered text, so an entry of 25 shows as 25 followed by the points
        // label.
        tvPoints.setText(Points + " " + getResources().getString(R.string.points));
        tvWalletPoints.setText(getResources().getString(R.string.your_updated_balance_is) + " " + Wallet_Total + " " + getResources().getString(R.string.points));

        // The balance line is filled in and then hidden, so Wallet_Total is not visible to the
        // user.
        tvWalletPoints.setVisibility(View.GONE);

        // The adapter receives the dialog, the Gift_Rewards type and the amount for its menu rows.
        DrawerAdapter adapter = new DrawerAdapter(GiftNewActivity.this, popup, "Gift_Rewards", Points);
        rvMenu.setAdapter(adapter);


        popup.show();
    }

    /**
     * NEW_TASK with CLEAR_TASK empties the back stack, so Main2Activity becomes the only activity
     * and back cannot return here; finish also ends this one.
     */
    private void redirectHome() {
        Intent in = new Intent(GiftNewActivity.this, Main2Activity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        finish();
    }

    /**
     * Fetches the store's recent wallet entries for Mobile_No and shows them in rvTransactions.
     */
    private void getWalletRe() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Accesskey", Services.ACCESSKEY);
        map.put("User_Id", new SharedPrefs(GiftNewActivity.this).getUserId());
        map.put("User_Type", new SharedPrefs(GiftNewActivity.this).getUserType());
        map.put("Store_Id", new SharedPrefs(GiftNewActivity.this).getStoreId());
        map.put("Mobile_No", Mobile_No);
        map.put("Type", "Recent_Mobile");

        HashMap<String, String> headerMap = new HashMap<String, String>();

        new NetworkCall(GiftNewActivity.this, Services.STORE_WALLET_CUST, map,
                headerMap, false, (response, status) -> {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray arrayWallet = jsonObject.getJSONArray("Wallet");
                    walletList = new ArrayList<>();
                    String Name = "";
                    for (int i = 0; i < arrayWallet.length(); i++) {

                        JSONObject jsonObject1 = arrayWallet.getJSONObject(i);

                        WalletModel model = (WalletModel) JsonParser.parseJson(jsonObject1, new WalletModel());
                        // Timestamps are rewritten from the server's 24-hour pattern into a day,
                        // month-name and 12-hour-time form before the adapter receives them.
                        model.Created_At= Utils.convertDate("yyyy-MM-dd HH:mm:ss","dd MMM yyyy hh:mm a",model.Created_At);

                        // With several entries, the last one's name is the one kept.
                        Name = model.Name;
                        walletList.add(model);
                    }
                    WalletAdapter adapter1 = new WalletAdapter(GiftNewActivity.this, walletList, "Recent_Mobile");
                    rvTransactions.setAdapter(adapter1);
                    // No entries, or an empty name, hides tvName; its text is set either way.
                    if (Name.equals("") || walletList.size() == 0) {
                        tvName.setVisibility(View.GONE);
                    } else {
                        tvName.setVisibility(View.VISIBLE);
                    }
                    tvName.setText(Name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        });
    }

}
