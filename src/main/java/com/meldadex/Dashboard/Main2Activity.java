/*
 * A store owner's dashboard. It loads the owner's profile and stores, sends them to setup screens
 * when needed, and otherwise fills the header, banners and city/state lists. Each resume for a
 * "Parents" user calls getProfile, then getStores, which in turn calls getCityState and getBanners
 * or setBanners, and it registers the Firebase token once per instance. Most click handlers open
 * another screen, passing a "Type" extra that picks its mode. The subscription popup starts
 * payment with request 5006, and onActivityResult passes a successful payment id to addSub. Shared
 * state lives in the static storeModel, the Utils list caches and the SharedPrefs user data.
 */
package com.meldadex.Dashboard;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldadex.Adapters.BannerPagerAdapter;
import com.meldadex.Adapters.DrawerAdapter;
import com.meldadex.General.AddUpdatesActivity;
import com.meldadex.General.NotificationActivity;
import com.meldadex.GiftPoints.AddNewPointsActivity;
import com.meldadex.GiftPoints.GiftNewActivity;
import com.meldadex.GiftPoints.PayRewardActivity;
import com.meldadex.GiftPoints.TransactionsActivity;
import com.meldadex.Helpers.CircleIndicator;
import com.meldadex.Helpers.PermissionCheck;
import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.Helpers.Utils;
import com.meldadex.LoginFlow.LoginNewActivity;
import com.meldadex.LoginFlow.ProfileNew2Activity;
import com.meldadex.LoginFlow.ProfileNewActivity;
import com.meldadex.Models.BannerModel;
import com.meldadex.Models.CityStateModel;
import com.meldadex.Models.StoreModel;
import com.meldadex.Models.UserModel;
import com.meldadex.Payment.CashFreeActivity;
import com.meldadex.Payment.ScanCodeActivity;
import com.meldadex.Payment.UPIActivity;
import com.meldadex.PostPages.AddPostActivity;
import com.meldadex.R;
import com.meldadex.StoreOffer.AddStoreOfferActivity;
import com.meldadex.WS.JsonParser;
import com.meldadex.WS.NetworkCall;
import com.meldadex.WS.Services;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Main2Activity extends AppCompatActivity {
    /**
     * Stays empty until getKey's success listener stores the token, and onResume asks for a token
     * only while it is empty, so a token is requested on each resume of this instance until one
     * arrives.
     */
    String Device_Key="";
    /**
     * dialog holds the menu popup and subDailog the subscription popup. Each show call builds a
     * new Dialog and replaces the reference, so the checks in onBackPressed, onResume and
     * onActivityResult only ever look at the most recent one.
     */
    Dialog dialog,subDailog;
    /**
     * Both start empty so the equals call in onCreate works when the launching intent carries no
     * such extra.
     */
    String Type = "",Id = "";
    /**
     * Static, so it keeps the last store loaded by getStores across activity instances. The two
     * store-edit handlers pass it as the "Store" extra, which is null until a load has succeeded.
     */
    public static StoreModel storeModel;
    @BindView(R.id.ciBanner)
    CircleIndicator ciBanner;
    @BindView(R.id.ivUser)
    ImageView ivUser;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMobile)
    TextView tvMobile;
    @BindView(R.id.tvPoints)
    TextView tvPoints;
    @BindView(R.id.tvEndDate)
    TextView tvEndDate;
    @BindView(R.id.vpBanner)
    ViewPager vpBanner;
    /**
     * Filled only by a successful getProfile. showMenuPopup checks it for null before reading it.
     */
    UserModel userModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // Binding must come before any use of the annotated views or click handlers, because every
        // network callback writes to those fields.
        ButterKnife.bind(this);
        new PermissionCheck(this,"STORAGE");

        if(getIntent().hasExtra("Type")) {
            Type = getIntent().getStringExtra("Type");
        }
        if(getIntent().hasExtra("Id")) {
            Id = getIntent().getStringExtra("Id");
        }

        Utils.setStatusBarGradient(this, "normal");
        // An "Admin" launch opens the notification list at once, on top of this dashboard. The
        // dashboard still loads its data through onResume underneath.
        if (Type.equals("Admin")) {
            openNotification();
        }

    }

    /**
     * Asks the server whether the store's subscription is active. An active one shows the server's
     * message plus the end date, reformatted from yyyy-MM-dd to dd MMM yyyy. Any other status
     * shows the message and a popup that cannot be dismissed. If any of the read keys is missing,
     * getString throws, and the text and click listener stay unchanged.
     */
    private void getSub() {
        HashMap<String, String> param = new HashMap<>();
        param.put("Accesskey", Services.ACCESSKEY);
        param.put("Store_Id", new SharedPrefs(this).getStoreId());
        param.put("Type", "Subscription_Check");
        new NetworkCall(this, Services.SUBSCRIPTION, param, new HashMap<String, String>(), false, (response, responseCode) -> {
            try {
                JSONObject object = new JSONObject(response);
                String Status = object.getString("Status");
                String msg = object.getString("Message");
                String amt = object.getString("Subscription_Amount");

                if(Status.equals("1")) {
                    String nDate = Utils.convertDate("yyyy-MM-dd","dd MMM yyyy",object.getString("End_Date"));
                    tvEndDate.setText(msg+" "+nDate);
                } else {
                    tvEndDate.setText(msg);
                    // Passing false makes the popup ignore taps, so an owner with a lapsed
                    // subscription can only leave it through the upgrade button.
                    showSubPopup(amt,false);
                }


                // In both branches, tapping the end-date text reopens the popup with closing
                // allowed, using the amount from this response.
                tvEndDate.setOnClickListener(view -> showSubPopup(amt,true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Records a completed subscription payment, with the payment id sent as "Notes". Its only
     * caller is onActivityResult after the payment screen reports success. On Status "1" the
     * end-date text and its click listener are refreshed the same way getSub sets them; otherwise
     * the server message is shown as a toast.
     */
    private void addSub(String txnId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("Accesskey", Services.ACCESSKEY);
        param.put("Store_Id", new SharedPrefs(this).getStoreId());
        param.put("Type", "Subscription_Add");
        param.put("Notes", txnId);

        new NetworkCall(this, Services.SUBSCRIPTION, param, new HashMap<String, String>(), true, (response, responseCode) -> {
            try {
                JSONObject object = new JSONObject(response);
                String Status = object.getString("Status");
                String msg = object.getString("Message");
                String amt = object.getString("Subscription_Amount");

                if(Status.equals("1")) {
                    String nDate = Utils.convertDate("yyyy-MM-dd","dd MMM yyyy",object.getString("End_Date"));
                    tvEndDate.setText(msg+" "+nDate);

                    tvEndDate.setOnClickListener(view -> showSubPopup(amt,true));
                } else
                Utils.showToast(this, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Builds a fresh full-screen subscription dialog on each call. setCancelable(false) keeps back
     * presses from closing it, so a tap on the layout is the only way out, and only when isClose
     * is true.
     */
    public void showSubPopup(String amt,boolean isClose) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_sub, null);

        subDailog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
        subDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        subDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        subDailog.setCancelable(false);
        subDailog.setContentView(layout);

        layout.setOnClickListener(v -> {
            if(isClose)
            subDailog.dismiss();
        });

        // The name, mobile and email come from SharedPrefs, which getProfile fills, so before a
        // profile load they are whatever was stored earlier. The note joins the amount with a
        // fixed suffix, so an amount of "499" becomes "499 INR Subscription purchase".
        layout.findViewById(R.id.btnUpgrade).setOnClickListener(v -> {
            String name = new SharedPrefs(this).getUserData("Name");
            String mobile = new SharedPrefs(this).getUserData("Mobile_No");
            String email = new SharedPrefs(this).getUserData("Email_Id");
            String note = amt+" INR Subscription purchase";

            Intent in=new Intent(this, CashFreeActivity.class);
            in.putExtra("name", name);
            in.putExtra("mobile", mobile);
            in.putExtra("email", email);
            in.putExtra("note", note);
            in.putExtra("amount", amt);
            in.putExtra("points", "0");
            in.putExtra("Type", "Subscription");
            // The popup stays open during payment. onActivityResult closes it only on success, and
            // onResume skips the dashboard refresh while it is showing.
            startActivityForResult(in,5006);
            overridePendingTransition(R.anim.enter, R.anim.exit);
        });

        subDailog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the subscription popup is up, the dashboard is not reloaded behind it. Only users
        // whose stored type is "Parents" load profile and store data here.
        if ((subDailog == null || !subDailog.isShowing()) &&
                new SharedPrefs(this).getUserType().equals("Parents")) {
            getProfile();
            if (Device_Key.equals(""))
                getKey();
        }
    }

    /**
     * The handlers below each open one screen. The "Type" extra (and "User_Type"/"User_Id" where
     * given) tells the shared target activity which list or form to show, so one activity serves
     * several dashboard tiles.
     */
    @OnClick(R.id.menuPost)
    void openMenuPost() {
        Intent in=new Intent(this, AddPostActivity.class);
        in.putExtra("Type","Normal");
        startActivity(in);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @OnClick(R.id.dashTable)
    void openPaymentDetails() {
        Intent in=new Intent(this, AddUpdatesActivity.class);
        in.putExtra("Type","Store_Payment");
        startActivity(in);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @OnClick(R.id.flBCard)
    void onBusinessDetails() {
        Intent in=new Intent(this, AddStoreOfferActivity.class);
        in.putExtra("Type","Update_Store");
        in.putExtra("Store",storeModel);
        startActivity(in);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @OnClick(R.id.llContact)
    void onContactDetails() {
        Intent in=new Intent(this, AddStoreOfferActivity.class);
        in.putExtra("Type","Update_Store_Contact");
        in.putExtra("Store",storeModel);
        startActivity(in);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @OnClick(R.id.ivCust)
    void openCust() {
        Intent in=new Intent(this, TransactionsActivity.class);
        in.putExtra("User_Type",new SharedPrefs(this).getUserType());
        in.putExtra("User_Id",new SharedPrefs(this).getUserId());
        in.putExtra("Type","Transactions");
        startActivity(in);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @OnClick(R.id.dashConfig)
    void openConfig() {
        Intent in=new Intent(this, NotificationActivity.class);
        in.putExtra("User_Type",new SharedPrefs(this).getUserType());
        in.putExtra("User_Id",new SharedPrefs(this).getUserId());
        in.putExtra("Type","Config");
        startActivity(in);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @OnClick(R.id.llWA)
    void onWADetails() {
        Intent in=new Intent(this, InfoActivity.class);
        in.putExtra("Type","WA");
        startActivity(in);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @OnClick(R.id.dashTinyPay)
    void openTinyPay() {
        try {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.mytinyapp.app");
            // These flags start the other app in a fresh task of its own, clearing whatever it had
            // open.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // There is no launch intent when that package is not installed. The catch then opens
            // its store listing instead.
            startActivity(launchIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.openPlayStore(this,"com.mytinyapp.app");
        }
    }

    @OnClick(R.id.dashScanQR)
    void openScanQR() {
        // Request code 8008 is matched in onActivityResult, which forwards the scanned mobile
        // number to the gift screen.
        startActivityForResult(new Intent(this, ScanCodeActivity.class), 8008);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful scan continues, and the scanner's "Mobile_No" extra becomes the
        // recipient on the gift screen.
        if (requestCode == 8008 && resultCode == RESULT_OK) {
            String mobile = data.getStringExtra("Mobile_No");

            Intent in=new Intent(this, GiftNewActivity.class);
            in.putExtra("Mobile_No",mobile);
            startActivity(in);
            overridePendingTransition(R.anim.enter, R.anim.exit);
        }

        // A payment that returns RESULT_OK but with "isSuccess" false shows the payment-error
        // toast and leaves the locked popup open. A non-OK result does nothing, so the popup also
        // stays.
        if(requestCode==5006 && resultCode == RESULT_OK){
            if(data.getBooleanExtra("isSuccess",false)) {
                // The popup is closed before addSub so the dashboard is usable again. The next
                // onResume no longer finds it showing and reloads the data.
                if(subDailog!=null && subDailog.isShowing()) {
                    subDailog.dismiss();
                }
                addSub(data.getStringExtra("payId"));
            } else {
                Utils.showToast(this, getResources().getString(R.string.error_in_pay));
            }
        }
    }

    /**
     * Three different share controls all run the same app-share action.
     */
    @OnClick({R.id.ivShare,R.id.ivShare2,R.id.dashShare})
    void onNormalShare() {
        Utils.shareApp(this);
    }

    @OnClick(R.id.dashOrder)
    void openOrders() {
        Intent in=new Intent(this, NotificationActivity.class);
        in.putExtra("User_Type",new SharedPrefs(this).getUserType());
        in.putExtra("User_Id",new SharedPrefs(this).getUserId());
        in.putExtra("Type","Orders");
        startActivity(in);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @OnClick(R.id.dashOffer)
    void openNotification() {
        Intent in=new Intent(this, NotificationActivity.class);
        in.putExtra("User_Type",new SharedPrefs(this).getUserType());
        in.putExtra("User_Id",new SharedPrefs(this).getUserId());
        in.putExtra("Type","Notification");
        startActivity(in);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @OnClick(R.id.dashPost)
    void openUpdates() {
        Intent in=new Intent(this, NotificationActivity.class);
        in.putExtra("User_Type",new SharedPrefs(this).getUserType());
        in.putExtra("User_Id",new SharedPrefs(this).getUserId());
        in.putExtra("Type","Updates");
        startActivity(in);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @OnClick(R.id.dashServices)
    void openProducts() {
        Intent in=new Intent(this, NotificationActivity.class);
        in.putExtra("User_Type",new SharedPrefs(this).getUserType());
        in.putExtra("User_Id",new SharedPrefs(this).getUserId());
        in.putExtra("Type","Products");
        startActivity(in);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @OnClick({R.id.ivPoints,R.id.dashPoint})
    void openTransaction() {
        Intent in=new Intent(this, TransactionsActivity.class);
        in.putExtra("User_Type",new SharedPrefs(this).getUserType());
        in.putExtra("User_Id",new SharedPrefs(this).getUserId());
        in.putExtra("Type","Passbook");
        startActivity(in);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @OnClick(R.id.dashPayGift)
    void openPayGift() {
        startActivity(new Intent(this, PayRewardActivity.class));
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Three different add controls open the same points form for the current user, with a
     * "Parent_Id" of "0".
     */
    @OnClick({R.id.medAdd,R.id.ivAddPoint,R.id.diagAdd})
    void addPointsOpen() {
        Intent in=new Intent(this, AddNewPointsActivity.class);
        in.putExtra("User_Type",new SharedPrefs(this).getUserType());
        in.putExtra("User_Id",new SharedPrefs(this).getUserId());
        in.putExtra("Parent_Id","0");
        startActivity(in);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @OnClick(R.id.orderTable)
    void openTableQR() {
        Intent in=new Intent(this, AddUpdatesActivity.class);
        in.putExtra("Type","Table_QR");
        startActivity(in);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @OnClick(R.id.medQR)
    void openQR() {
        Intent in=new Intent(this, UPIActivity.class);
        in.putExtra("Type","WA_QR");
        startActivity(in);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @OnClick({R.id.ivMenu,R.id.ivMenu2})
    void onMenuOpen() {
        showMenuPopup();
    }

    /**
     * Loads the user's profile. On Status "1" it keeps the parsed model, shows the points count
     * and copies name, image, mobile, email, UPI and QR image into SharedPrefs for the payment and
     * menu flows. Any other status is treated as a finished session: storage is wiped and login
     * opens in a cleared task, so back cannot return here.
     */
    private void getProfile() {
        HashMap<String, String> param = new HashMap<>();
        param.put("Accesskey", Services.ACCESSKEY);
        param.put("User_Id", new SharedPrefs(this).getUserId());

        new NetworkCall(this, Services.PROFILE, param, new HashMap<String, String>(), true, (response, responseCode) -> {
            try {
                JSONObject object = new JSONObject(response);
                String status = object.getString("Status");
                if (status.equals("1")) {
                    userModel = (UserModel) JsonParser.parseJson(object.getJSONObject("User"), new UserModel());
                    tvPoints.setText(userModel.Points+" "+getResources().getString(R.string.points));
                    new SharedPrefs(this).setUserData("Name", userModel.Name);
                    new SharedPrefs(this).setUserData("Profile_Image", userModel.Profile_Image);
                    new SharedPrefs(this).setUserData("Mobile_No", userModel.Mobile_No);
                    new SharedPrefs(this).setUserData("Email_Id", userModel.Email_Id);
                    new SharedPrefs(this).setUserData("UPI", userModel.UPI);
                    new SharedPrefs(this).setUserData("QR_Image", userModel.QR_Image);
                }
                else {
                    new SharedPrefs(this).clearStorage();
                    Intent in=new Intent(this, LoginNewActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(in);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Stores are fetched only after the profile call finishes, whether it succeeded,
                // failed or threw, unless an ended session already opened login. The store fetch
                // in turn triggers banners and city/state, so this is the single entry point for
                // the whole dashboard refresh.
                if (!isFinishing()) {
                    getStores();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With the menu popup open, back closes it. Otherwise the activity finishes.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            finish();
        }
    }

    /**
     * Builds a new full-screen menu dialog on each call, with close, privacy and terms actions,
     * the app version and a drawer list. Its ivUser, tvName and tvMobile are locals found in the
     * popup layout. They shadow the bound fields, so this fills the popup's own header and leaves
     * the dashboard's untouched.
     */
    public void showMenuPopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_menu, null);

        dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(layout);

        layout.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());
        // Both links close the menu before the in-app web page opens, so returning from it shows
        // the dashboard, not the menu.
        layout.findViewById(R.id.tvPrivacy).setOnClickListener(v -> {
            dialog.dismiss();
            Utils.openWeb(this,
                    getResources().getString(R.string.privacy_policy),
                    "https://vendor.example/privacy/");
        });
        layout.findViewById(R.id.tvTerms).setOnClickListener(v -> {
            dialog.dismiss();
            Utils.openWeb(this,
                    getResources().getString(R.string.terms_of_service),
                    "https://vendor.example/terms/");
        });

        ImageView ivUser = layout.findViewById(R.id.ivUser);
        TextView tvName = layout.findViewById(R.id.tvName);
        TextView tvMobile = layout.findViewById(R.id.tvMobile);
        TextView tvVer = layout.findViewById(R.id.tvVersion);
        RecyclerView rvDrawer = layout.findViewById(R.id.rvMenu);

        tvVer.setText(Utils.getFullVersion(this));

        rvDrawer.setHasFixedSize(true);
        rvDrawer.setLayoutManager(new LinearLayoutManager(this));
        rvDrawer.setNestedScrollingEnabled(false);

        // userModel is filled by getProfile, so the menu shows the profile from the latest
        // successful load, and no profile before the first one.
        if (userModel != null) {
            tvMobile.setText(userModel.Mobile_No);
            tvName.setText(userModel.Name);
        }

        // The adapter is given the dialog reference along with an empty string.
        rvDrawer.setAdapter(new DrawerAdapter(this,dialog,""));

        if (userModel != null) {
            // The image URL is the user-image base URL followed by the stored file name. The
            // ic_user drawable loads as a thumbnail while it downloads, and the result is cropped
            // to a circle.
            Glide.with(this)
                    .load(Services.USER_IMAGE_URL + userModel.Profile_Image)
                    .thumbnail(Glide.with(this).load(R.drawable.ic_user))
                    .apply(RequestOptions.circleCropTransform())
                    .into(ivUser);
        }

        dialog.show();
    }

    /**
     * Asks Firebase for the instance token in the background. The listener is registered against
     * this activity, so it is dropped if the activity stops before the token arrives. Once a token
     * arrives it is kept in Device_Key and sent to the server.
     */
    private void getKey() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, instanceIdResult -> {
            Device_Key = instanceIdResult.getToken();
            deviceUpdate();
        });
    }

    /**
     * Sends the user id, device id, device name and push token to the server.
     */
    private void deviceUpdate() {
        HashMap<String, String> param = new HashMap<>();
        param.put("Accesskey", Services.ACCESSKEY);
        param.put("User_Id", new SharedPrefs(this).getUserId());
        param.put("Device_Id", Utils.getDeviceId(this));
        param.put("Device_Name", Utils.getDeviceName());
        param.put("Device_Key", Device_Key);

        // The response is ignored. Device_Key is already set, so a failed send is not retried by
        // later resumes of this instance.
        new NetworkCall(this, Services.DEVICE_UPDATE, param, new HashMap<String, String>(), false, (response, responseCode) -> {

        });
    }

    /**
     * Loads the stores linked to this user ("Type" is "My"). When the array parses, the last store
     * fills the header with its name, a public link built from the server URL plus the store
     * username, and its image. The finally block then picks where the user goes next.
     */
    private void getStores() {
        HashMap<String, String> param = new HashMap<>();
        param.put("Accesskey", Services.ACCESSKEY);
        param.put("User_Id", new SharedPrefs(this).getUserId());
        param.put("Type", "My");
        new NetworkCall(this, Services.STORES, param, new HashMap<String, String>(), false, (response, responseCode) -> {
            boolean listed = false;
            try {
                JSONArray array = new JSONObject(response).getJSONArray("Stores");
                listed = true;
                // Each iteration overwrites storeModel, so only the last store in the array is
                // kept. It is static, so other screens reading Main2Activity.storeModel see the
                // same object. It is cleared first, so an owner without a store keeps none.
                storeModel = null;
                for(int i = 0; i < array.length(); i++) {
                    storeModel = (StoreModel) JsonParser.parseJson(array.getJSONObject(i), new StoreModel());
                }

                // With an empty store list, storeModel is null here. This line then throws, the
                // catch logs it, and finally takes over with listed still true.
                tvName.setText(storeModel.Store_Name);
                tvMobile.setText("Your Digital Dukan can be viewed by this link "+Services.MAIN_SERVER_URL+storeModel.Store_Username);

                Glide.with(this)
                        .load(Services.STORE_IMAGE_URL + storeModel.Store_Image)
                        .thumbnail(Glide.with(this).load(R.drawable.ic_user))
                        .apply(RequestOptions.circleCropTransform())
                        .into(ivUser);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The routing runs in finally, so it is reached after the store list has parsed
                // and also when parsing throws. A store with an empty username sends the user to
                // profile completion and clears the task, so back cannot return to this dashboard.
                // An owner whose store list came back empty goes to store setup the same way; a
                // failed request leaves the dashboard as it is.
                if(storeModel == null) {
                    if(listed) {
                        Intent in=new Intent(this, ProfileNewActivity.class);
                        in.putExtra("Mobile_No", new SharedPrefs(this).getUserData("Mobile_No"));
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(in);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        finish();
                    }
                } else if(storeModel.Store_Username.equals("")) {
                    Intent in=new Intent(this, ProfileNew2Activity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(in);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    finish();
                } else {
                    // City/state data is fetched only while its name cache is empty, so it loads
                    // once per process unless an earlier fetch left it empty.
                    if (Utils.cityStateNameList.size() == 0) {
                        getCityState();
                    }

                    // Banners are fetched from the server only when the shared cache is empty.
                    // Otherwise the cached list is shown at once, so later resumes make no banner
                    // request.
                    if (Utils.bannerList.size() == 0) {
                        getBanners();
                    } else {
                        setBanners();
                    }
                }
            }
        });
    }

    /**
     * Shows only banners whose Banner_Type is "Business". For example, 5 cached banners of which 2
     * are "Business" give a 2-page pager. With none, the pager is hidden.
     */
    private void setBanners() {
        ArrayList<BannerModel> bannerModels = new ArrayList<>();
        for(int i = 0; i < Utils.bannerList.size(); i++) {
            if (Utils.bannerList.get(i).Banner_Type.equals("Business"))
                bannerModels.add(Utils.bannerList.get(i));
            }

        BannerPagerAdapter adapter=new BannerPagerAdapter(this,bannerModels);
        vpBanner.setAdapter(adapter);

        if(bannerModels.size() == 0)
            vpBanner.setVisibility(View.GONE);
        else
            vpBanner.setVisibility(View.VISIBLE);

        // The indicator is attached after the adapter is set so it reads the new page count.
        ciBanner.setViewPager(vpBanner);
    }

    /**
     * Replaces the shared banner cache with the server's full list, then shows it. If the response
     * has no "Banner" array, the exception skips both steps and the cache stays as it was.
     */
    private void getBanners() {
        HashMap<String, String> param = new HashMap<>();
        param.put("Accesskey", Services.ACCESSKEY);
        new NetworkCall(this, Services.BANNER, param, new HashMap<String, String>(), true, (response, responseCode) -> {
            try {
                JSONArray array=new JSONObject(response).getJSONArray("Banner");
                Utils.bannerList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    BannerModel model= (BannerModel) JsonParser.parseJson(array.getJSONObject(i),new BannerModel());
                    Utils.bannerList.add(model);
                }

                setBanners();
            }catch (Exception e){
                e.printStackTrace();
            }
        });
    }

    /**
     * Rebuilds both city/state caches together from one response, so index i in the name list
     * matches the model at index i in cityStateList. The name list's size is what getStores checks
     * to decide whether to fetch.
     */
    private void getCityState() {
        HashMap<String, String> param = new HashMap<>();
        param.put("Accesskey", Services.ACCESSKEY);
        new NetworkCall(this, Services.CITY_STATE, param, new HashMap<String, String>(), false, (response, responseCode) -> {
            try {
                JSONArray array=new JSONObject(response).getJSONArray("City");
                // Fresh lists are assigned before the loop, so a response that fails mid-loop
                // leaves both caches partly filled rather than holding stale entries.
                Utils.cityStateList = new ArrayList<>();
                Utils.cityStateNameList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    CityStateModel model= (CityStateModel) JsonParser.parseJson(array.getJSONObject(i),new CityStateModel());
                    Utils.cityStateNameList.add(model.city_name);
                    Utils.cityStateList.add(model);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        });
    }
}
