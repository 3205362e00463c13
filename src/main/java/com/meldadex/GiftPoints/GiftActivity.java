/*
 * Lets a signed-in user find another user and give them points from their wallet. On start it
 * loads recent gift recipients into rvGift and, as a separate request, the wallet total. A search
 * from the send button or the keyboard's search key replaces that list with user results that have
 * duplicates removed; a picked contact only fills the search box. showGiftPopup(position) opens a
 * dialog for the user at that index in userList, checks the amount against Wallet_Total and passes
 * the request to addWallet, whose success refreshes the total and closes the dialog. Every request
 * is asynchronous, and each reply callback swaps rvGift's adapter or updates the shared fields
 * userList, Wallet_Total and popup.
 */
package com.meldadex.GiftPoints;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldadex.Adapters.GiftUserAdapter;
import com.meldadex.Adapters.UserAdapter;
import com.meldadex.General.ContactsActivity;
import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.Helpers.Utils;
import com.meldadex.Models.ContactsModel;
import com.meldadex.Models.GiftUserModel;
import com.meldadex.Models.UserModel;
import com.meldadex.R;
import com.meldadex.WS.JsonParser;
import com.meldadex.WS.NetworkCall;
import com.meldadex.WS.Services;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftActivity extends AppCompatActivity {

    /**
     * Sender identity taken from the launching intent; getWallet and the gift request use these,
     * while searchUser and getRecent read the ids from SharedPrefs instead.
     */
    String User_Id, User_Type;
    @BindView(R.id.rvGift)
    RecyclerView rvGift;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.edtMobile)
    EditText edtMobile;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.layoutResent)
    LinearLayout layoutResent;
    @BindView(R.id.layoutNoData)
    View layoutNoData;
    /**
     * Results of the latest search, one entry per distinct User_Id; userIdList holds the same ids
     * and is only used to detect duplicates while a reply is parsed.
     */
    ArrayList<UserModel> userList = new ArrayList<>();
    ArrayList<String> userIdList = new ArrayList<>();
    /**
     * Points available to give, 0 until the first getWallet reply arrives; the popup title shows
     * it and the send check refuses amounts above it.
     */
    double Wallet_Total=0;
    ArrayList<GiftUserModel> recentList=new ArrayList<>();
    /**
     * The gift dialog most recently opened; addWallet dismisses it after a successful transfer,
     * and opening another dialog replaces this reference.
     */
    Dialog popup;

    /**
     * Hides the keyboard and runs a search with the trimmed text of edtSearch; no points move
     * until the popup's own send button is pressed.
     */
    @OnClick(R.id.btnSend)
    void sendGift(){
        Utils.closeKeyboard(GiftActivity.this,edtSearch);
        searchUser(edtSearch.getText().toString().trim());
    }

    /**
     * Opens the contact picker with request code 5005, which onActivityResult matches in order to
     * read the chosen contact back.
     */
    @OnClick(R.id.ivContacts)
    void openContacts(){
        Intent intent=new Intent(GiftActivity.this, ContactsActivity.class);
        intent.putExtra("Type","Normal");
        startActivityForResult(intent,5005);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored. The number only fills the search
        // box; the user still has to start the search.
        if (resultCode==RESULT_OK&&requestCode==5005){
            ContactsModel contactsModel= (ContactsModel) data.getSerializableExtra("Contact");
            edtSearch.setText(contactsModel.ContactNumber);

        }
    }

    @OnClick(R.id.ivBack)
    void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Pairs the back navigation with a right-slide transition, and the ivBack button goes
        // through here as well.
        super.onBackPressed();
        this.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);

        // Binding has to come before any use of the @BindView fields below, or they are still
        // null.
        ButterKnife.bind(GiftActivity.this);
        User_Id = getIntent().getStringExtra("User_Id");
        User_Type = getIntent().getStringExtra("User_Type");
        tvCode.setText(Services.COUNTRY_CODE);
        Utils.setStatusBarWhite(GiftActivity.this);
        rvGift.setHasFixedSize(true);
        rvGift.setLayoutManager(new LinearLayoutManager(GiftActivity.this));
        // The keyboard's search action runs the same search as the button; returning true marks
        // the event as handled, and other actions fall through to default handling.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.closeKeyboard(GiftActivity.this,edtSearch);
                    searchUser(edtSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        // The two requests run independently and their replies can arrive in either order; the
        // recent list fills rvGift, while the wallet reply only sets Wallet_Total or shows the
        // low-balance alert.
        getRecent();
        getWallet();
    }

    private void getGifts() {
        GiftUserAdapter adapter = new GiftUserAdapter(GiftActivity.this,new ArrayList<GiftUserModel>());
        rvGift.setAdapter(adapter);
    }

    /**
     * Sends the keyword with the signed-in user's id and type to the user search service and, on
     * reply, replaces rvGift's contents with the matches.
     */
    private void searchUser(String keyword) {


        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Accesskey", Services.ACCESSKEY);
        map.put("Search", keyword);
        map.put("Login_User_Id",new SharedPrefs(GiftActivity.this).getUserId());
        map.put("Login_User_Type",new SharedPrefs(GiftActivity.this).getUserType());
        HashMap<String, String> headerMap = new HashMap<String, String>();

        new NetworkCall(GiftActivity.this, Services.USER_SEARCH, map,
                headerMap, false, (response, status) -> {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    JSONArray arrayUsers=jsonObject.getJSONArray("Users");
                    // An empty array shows the no-data view but still installs an empty adapter
                    // below, so the previous list disappears.
                    if (arrayUsers.length()==0){
                        layoutNoData.setVisibility(View.VISIBLE);
                    }else {
                        layoutNoData.setVisibility(View.GONE);
                    }
                    // The lists are rebuilt on every search. showGiftPopup reads userList by
                    // position, so userList must stay the same list that is handed to the adapter
                    // below.
                    userList= new ArrayList<>();
                    userIdList= new ArrayList<>();
                    // Keeps the first occurrence of each User_Id: ids 7, 9, 7 give two rows, 7 and
                    // 9. contains is a linear scan, so the cost grows with the square of the
                    // result count.
                    for (int i = 0; i < arrayUsers.length(); i++) {

                        JSONObject jsonObject1=arrayUsers.getJSONObject(i);

                        UserModel model = (UserModel) JsonParser.parseJson(jsonObject1, new UserModel());

                        if (!userIdList.contains(model.User_Id)) {
                            userIdList.add(model.User_Id);
                            userList.add(model);
                        }
                    }
                    UserAdapter adapter=new UserAdapter(GiftActivity.this,userList);
                    rvGift.setAdapter(adapter);
                    // Search results take the place of the recent-gift section, so its header is
                    // hidden; only getRecent shows it again.
                    layoutResent.setVisibility(View.GONE);
                }catch (Exception e){
                    e.printStackTrace();
                }
        });
    }

    /**
     * position indexes userList as last rebuilt by searchUser, so it must refer to the list now on
     * screen; an out-of-range value throws before any dialog is made.
     */
    public  void showGiftPopup(int position) {
        UserModel model=userList.get(position);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_gift, null);
        // The full-screen no-title theme with a transparent window background lets the layout draw
        // its own card; with setCancelable(false), back presses and outside taps do not close it.
        popup = new Dialog(GiftActivity.this,android.R.style.Theme_Black_NoTitleBar);

        // requestWindowFeature must run before setContentView, because Android refuses window
        // features once content has been set.
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setCancelable(false);

        popup.setContentView(layout);
        layout.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup != null) {
                    if (popup.isShowing()) {
                        popup.dismiss();
                    }

                }
            }
        });
        EditText edtPoints=layout.findViewById(R.id.edtPoints);
        EditText edtMessage=layout.findViewById(R.id.edtMessage);
        TextView tvGiftTitle=layout.findViewById(R.id.tvGiftTitle);
        // The total is read once, here; a wallet refresh while the dialog is open does not change
        // this title. It prints as a double, so 150 points shows as 150.0.
        tvGiftTitle.setText(getResources().getString(R.string.please_enter_points)+"\n"+getResources().getString(R.string.your_total_points)+" - "+Wallet_Total);

        layout.findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read at click time, so the user can correct them and press send again
                // after a refused or failed attempt.
                String Message=edtMessage.getText().toString();
                String points=edtPoints.getText().toString();
                // Empty input is sent as "0". Only text that is not a number or an amount above
                // Wallet_Total is refused here.
                if (points.equals("") || points.equals("0")){
                    points="0";
                }
                // The || short-circuits, so parseDouble only runs on text that isNumber accepts.
                // With Wallet_Total 100, an entry of 150 raises the alert and 50 goes through.
                if (!Utils.isNumber(points) || Double.parseDouble(points)>Wallet_Total){
                    Utils.showAlert(GiftActivity.this,getResources().getString(R.string.plz_provide_points),getResources().getString(R.string.send_gift));
                }else {
                    // The sender name comes from stored profile data, the sender id from the
                    // intent's User_Id, and the recipient from the model captured when the popup
                    // opened.
                    String Name=new SharedPrefs(GiftActivity.this).getUserData("Name");

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("Accesskey", Services.ACCESSKEY);
                    map.put("Points_Type", "Gift");
                    map.put("Description", "Gift Sent to "+model.Name);
                    map.put("User_Id", model.User_Id);
                    map.put("Points_Id", "0");
                    map.put("Points", points);
                    map.put("Offer_Id", "0");
                    map.put("Notes", "");
                    map.put("Sender_Id", User_Id);
                    map.put("Sender_Name", Name);
                    map.put("Gift_Message", Message);
                    addWallet(map);
                }
            }
        });

        popup.show();
    }

    /**
     * Fetches the wallet summary for the intent's user and stores Wallet_Total; it runs on start
     * and again after each successful gift.
     */
    private void getWallet() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Accesskey", Services.ACCESSKEY);
        map.put("User_Id", User_Id);
        map.put("User_Type", User_Type);
        map.put("Type", "All");

        HashMap<String, String> headerMap = new HashMap<String, String>();

        new NetworkCall(GiftActivity.this, Services.WALLET, map,
                headerMap, false, (response, status) -> {
                try {
                    JSONObject jsonObject=new JSONObject(response);

                    Wallet_Total=jsonObject.getDouble("Wallet_Total");

                    // With nothing to give, the alert's button closes the alert and leaves the
                    // screen through onBackPressed.
                    if (Wallet_Total<=0){
                        Utils.showAlert(GiftActivity.this,getResources().getString(R.string.insufficient_points_msg1),getResources().getString(R.string.send_gift), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                onBackPressed();
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
        });
    }

    /**
     * Posts a prepared transfer to the add-wallet service and shows the server's Message as a
     * toast whatever the Status.
     */
    private void addWallet(HashMap<String, String> map) {

        HashMap<String, String> headerMap = new HashMap<String, String>();

        new NetworkCall(GiftActivity.this, Services.ADD_WALLET, map,
                headerMap, true, (response, status) -> {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String Status=jsonObject.getString("Status");
                    Utils.showToast(GiftActivity.this,jsonObject.getString("Message"));
                    // Only Status "1" counts as success: the balance is reloaded and the dialog
                    // closed. Any other value leaves the dialog open with the user's input for
                    // another try.
                    if (Status.equals("1")){
                        getWallet();
                        if (popup != null) {
                            if (popup.isShowing()) {
                                popup.dismiss();
                            }

                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
        });
    }

    /**
     * Loads the people this user recently gifted and shows them with the recent section visible; a
     * later search replaces both.
     */
    private void getRecent() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Accesskey", Services.ACCESSKEY);
        map.put("User_Id", new SharedPrefs(GiftActivity.this).getUserId());
        map.put("User_Type", new SharedPrefs(GiftActivity.this).getUserType());

        HashMap<String, String> headerMap = new HashMap<String, String>();

        new NetworkCall(GiftActivity.this, Services.GIFT_RECENT, map,
                headerMap, true, (response, status) -> {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    JSONArray arrayRecent=jsonObject.getJSONArray("Recent_Gift");
                    recentList= new ArrayList<>();
                    for (int i = 0; i < arrayRecent.length(); i++) {

                        JSONObject jsonObject1=arrayRecent.getJSONObject(i);

                        GiftUserModel model = (GiftUserModel) JsonParser.parseJson(jsonObject1, new GiftUserModel());
                        recentList.add(model);
                    }
                    GiftUserAdapter adapter = new GiftUserAdapter(GiftActivity.this,recentList);
                    rvGift.setAdapter(adapter);
                    layoutResent.setVisibility(View.VISIBLE);


                }catch (Exception e){
                    e.printStackTrace();
                }
        });
    }



}
