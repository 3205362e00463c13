/*
 * Lets a user add points in one of two modes, chosen by the User_Type extra. For Kids it loads the
 * parent's wallet, prefills an amount, and on submit posts a transfer from the parents. For any
 * other type it loads a pull-to-refresh list of point packages. Purchases report back through the
 * Razorpay listener or through onActivityResult for codes 5005 and STRIPE_PAYMENT, and each report
 * posts the saved Points and Amount through addWallet. A successful post returns RESULT_OK and
 * closes the screen, which also ends the 6006 loop where a Kid opens another instance to buy
 * missing points.
 */
package com.meldadex.GiftPoints;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldadex.Adapters.PriceAdapter;
import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.Helpers.Utils;
import com.meldadex.Models.PointsPriceModel;
import com.meldadex.Payment.CashFreeActivity;
import com.meldadex.R;
import com.meldadex.WS.JsonParser;
import com.meldadex.WS.NetworkCall;
import com.meldadex.WS.Services;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementing Razorpay's PaymentResultListener means that Checkout.open on this activity reports
 * back through onPaymentSuccess and onPaymentError.
 */
public class AddNewPointsActivity extends AppCompatActivity implements PaymentResultListener {
    boolean isRewards = false;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTitle1)
    TextView tvTitle1;
    @BindView(R.id.layoutPointForm)
    ScrollView layoutPointForm;
    @BindView(R.id.rvPoints)
    RecyclerView rvPoints;
    @BindView(R.id.swipeFeed)
    SwipeRefreshLayout swipeFeed;
    @BindView(R.id.edtPoints)
    EditText edtPoints;

    /**
     * Points a Kid still needs, taken from the Remain_Points extra. 0 means no need was given, and
     * getWallet then prefills the whole parent balance.
     */
    double Remain_Points = 0;
    ArrayList<PointsPriceModel> pointsList = new ArrayList<>();
    /**
     * Price of the purchase in progress. openCashFree or razorPay sets it, and it is posted as
     * Price once payment succeeds.
     */
    Double Amount = 0.0;

    /**
     * Points is the count of the purchase in progress, set by openCashFree or razorPay. Parent_Id
     * names the parent whose wallet getWallet reads and onSubmit draws from.
     */
    String User_Type, User_Id, Points = "0", Parent_Id;
    /**
     * Parent balance from getWallet. It stays 0.0 until that call returns, so a submit before then
     * rejects any positive amount, e.g. "5" gives 5.0 > 0.0.
     */
    double Wallet_Total = 0.0;
    /**
     * Request code matched in onActivityResult for a result carrying a stripe_id extra.
     */
    final int STRIPE_PAYMENT = 7890;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_points);
        ButterKnife.bind(this);
        Utils.setStatusBarWhite(this);

        if (getIntent().hasExtra("isRewards"))
            isRewards = getIntent().getBooleanExtra("isRewards", false);

        User_Type = getIntent().getStringExtra("User_Type");
        User_Id = getIntent().getStringExtra("User_Id");
        Parent_Id = getIntent().getStringExtra("Parent_Id");

        // User_Type must be present. It decides between the Kids transfer form and the package
        // list.
        if (User_Type.equals("Kids")) {
            tvTitle.setText(getResources().getString(R.string.add_points_from_parents));
            layoutPointForm.setVisibility(View.VISIBLE);
            rvPoints.setVisibility(View.GONE);
            tvTitle1.setVisibility(View.GONE);
            swipeFeed.setVisibility(View.GONE);

            // Without this extra Remain_Points stays 0, which getWallet treats as no specific
            // need.
            if (getIntent().hasExtra("Remain_Points"))
                Remain_Points = getIntent().getDoubleExtra("Remain_Points", 0);

            getWallet();
        } else {
            tvTitle1.setText(getResources().getString(R.string.select_and_add_points));
            layoutPointForm.setVisibility(View.GONE);
            rvPoints.setVisibility(View.VISIBLE);
            tvTitle1.setVisibility(View.VISIBLE);
            swipeFeed.setVisibility(View.VISIBLE);
            setSwipe();
        }

        // Runs in both modes. The Kids mode only hides the list.
        rvPoints.setHasFixedSize(true);
        rvPoints.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Starts the CashFree screen with the stored name, phone and email and the price, and Price
     * must parse as a double. Points and Amount are saved so that the 5005 result can credit them.
     */
    public void openCashFree(String Price, String Points) {
        this.Points = Points;
        this.Amount = Double.valueOf(Price);
        String Name = new SharedPrefs(this).getUserData("Name");
        String MobileNo = new SharedPrefs(this).getUserData("Mobile_No");
        String Email = new SharedPrefs(this).getUserData("Email_Id");
        String Note = Points + " points purchase";


        Intent intent = new Intent(AddNewPointsActivity.this, CashFreeActivity.class);
        intent.putExtra("name", Name);
        intent.putExtra("mobile", MobileNo);
        intent.putExtra("email", Email);
        intent.putExtra("note", Note);
        intent.putExtra("amount", Price);
        intent.putExtra("points", Points);
        intent.putExtra("Type", "");
        startActivityForResult(intent, 5005);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @OnClick(R.id.ivBack)
    void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.btnSubmit)
    void onSubmit() {
        // Empty input becomes "0" and parses to 0.0. That passes the balance check even at
        // Wallet_Total 0, so 0 points are posted.
        String Points = edtPoints.getText().toString();

        if (Points.equals("") || Points.equals("0"))
            Points = "0";

        // Rejects amounts above the parent balance: with Wallet_Total 40.0, "50" shows the alert
        // and "40" is sent.
        if (Double.parseDouble(Points) > Wallet_Total) {
            Utils.showAlert(this, getResources().getString(R.string.plz_provide_points), getResources().getString(R.string.add_points));
        } else {
            // Add_Parents marks a transfer from the parent's wallet, so unlike the purchase posts
            // no Price is sent.
            HashMap<String, String> params = new HashMap<>();
            params.put("Accesskey", Services.ACCESSKEY);
            params.put("Points_Type", "Add_Parents");
            params.put("Description", "Added Points From Parents");
            params.put("User_Id", User_Id);
            params.put("Points_Id", "0");
            params.put("Points", Points);
            params.put("Offer_Id", "0");
            params.put("Notes", "");
            params.put("Parent_Id", Parent_Id);
            addWallet(params);
        }
    }


    @Override
    public void onBackPressed() {
        // The default back behaviour runs first, then the slide-right animation replaces the
        // closing transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * Fetches the package list and replaces pointsList and the adapter with it. isProgress is true
     * for the first load and false for pull-to-refresh, where the swipe spinner already shows.
     */
    private void pointsPrice(boolean isProgress) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Accesskey", Services.ACCESSKEY);
        new NetworkCall(this, Services.POINTS_PRICE, params, new HashMap<String, String>(), isProgress, (result, status) -> {
            try {
                JSONObject object = new JSONObject(result);
                JSONArray array = object.getJSONArray("Points_Price");
                // A new list on each response, so a refresh replaces the earlier packages instead
                // of appending to them.
                pointsList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    PointsPriceModel model = (PointsPriceModel) JsonParser.parseJson(array.getJSONObject(i), new PointsPriceModel());
                    pointsList.add(model);
                }
                PriceAdapter adapter = new PriceAdapter(this, pointsList);
                rvPoints.setAdapter(adapter);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            } finally {
                // Placed in finally so the spinner stops even when the response fails to parse.
                swipeFeed.setRefreshing(false);
            }
        });

    }

    private void setSwipe() {
        swipeFeed.setOnRefreshListener(() -> pointsPrice(false));
        // Posted so the first load runs once the layout is attached. The spinner is turned off
        // because this load asks for the progress option instead.
        swipeFeed.post(() -> {
            swipeFeed.setRefreshing(false);
            pointsPrice(true);
        });
        swipeFeed.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    /**
     * Opens Razorpay checkout in INR and saves Price and Points for onPaymentSuccess.
     */
    public void razorPay(Double Price, String Points) {
        Amount = Price;
        this.Points = Points;
        final Checkout co = new Checkout();
        co.setImage(R.drawable.logo);
        // Razorpay takes amounts in paise, so a Price of 49.5 becomes 4950.0 and is sent as the
        // string "4950.0".
        double rupees = Price * 100.00;
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Meldadex");
            options.put("currency", "INR");
            options.put("amount", String.valueOf(rupees));
            options.put("key", getResources().getString(R.string.razor_pay_key));
            JSONObject preFill = new JSONObject();
            preFill.put("email", new SharedPrefs(this).getUserData("Email_Id"));
            preFill.put("contact", new SharedPrefs(this).getUserData("Mobile_No"));
            options.put("prefill", preFill);
            // The outcome comes later through onPaymentSuccess or onPaymentError, not from this
            // call.
            co.open(this, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String s) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Accesskey", Services.ACCESSKEY);
        params.put("Points_Type", "Points_Price");
        params.put("Description", "");
        params.put("User_Id", User_Id);
        params.put("Points_Id", "0");
        params.put("Points", Points);
        params.put("Price", String.valueOf(Amount));
        params.put("Offer_Id", "0");
        params.put("Notes", s);
        addWallet(params);
    }

    @Override
    public void onPaymentError(int i, String s) {
        // Shows Razorpay's error text, and nothing is posted.
        Utils.showAlert(this, s, getResources().getString(R.string.add_points));
    }

    /**
     * Posts a wallet change and shows the server's Message as a toast. Only Status "1" returns
     * RESULT_OK and closes the screen, which lets a caller waiting on 6006 reload. Any other
     * status keeps the screen open for another try.
     */
    private void addWallet(HashMap<String, String> params) {
        new NetworkCall(this, Services.ADD_WALLET, params, new HashMap<String, String>(), true, (result, status) -> {
            try {
                JSONObject object = new JSONObject(result);
                String Status = object.getString("Status");
                String Message = object.getString("Message");
                Utils.showToast(this, Message);

                if (Status.equals("1")) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }

            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        });
    }


    /**
     * Reads the parent's full wallet, shows the balance under the title, and then prefills the
     * amount or sends the Kid to buy more.
     */
    private void getWallet() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Accesskey", Services.ACCESSKEY);
        params.put("User_Id", Parent_Id);
        params.put("User_Type", "Parents");
        params.put("Type", "All");

        new NetworkCall(this, Services.WALLET, params, new HashMap<String, String>(), true, (result, status) -> {
            try {
                JSONObject object = new JSONObject(result);
                Wallet_Total = object.getDouble("Wallet_Total");
                String Text = getResources().getString(R.string.add_points_from_parents) + "\nParents Points - " + Wallet_Total;
                tvTitle.setText(Text);

                // No specific need was given, so the whole parent balance is offered.
                if (Remain_Points == 0) {
                    edtPoints.setText(String.valueOf(Wallet_Total));

                    // An empty wallet leaves nothing to transfer, so the alert's button dismisses
                    // it and leaves the screen.
                    if (Wallet_Total <= 0) {
                        Utils.showAlert(this, getResources().getString(R.string.insufficient_points_msg),
                                getResources().getString(R.string.add_points), (dialog, which) -> {
                                    dialog.dismiss();
                                    onBackPressed();
                                });
                    }
                } else {
                    // The need exceeds the balance, e.g. need 100.0 and wallet 40.0. Another
                    // instance opens for the signed-in user with Parent_Id "0", and its mode
                    // follows that user's stored type.
                    if (Remain_Points > Wallet_Total) {
                        Intent intent = new Intent(AddNewPointsActivity.this, AddNewPointsActivity.class);
                        intent.putExtra("User_Type", new SharedPrefs(this).getUserType());
                        intent.putExtra("User_Id", new SharedPrefs(this).getUserId());
                        intent.putExtra("Parent_Id", "0");
                        startActivityForResult(intent, 6006);
                        overridePendingTransition(R.anim.enter, R.anim.exit);


                    } else {
                        // The balance covers the need, e.g. need 30.0 and wallet 40.0 prefills
                        // "30.0".
                        edtPoints.setText(String.valueOf(Remain_Points));
                    }
                }
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The purchase started from getWallet succeeded, so the wallet is reloaded and the need is
        // checked again against the new balance.
        if (requestCode == 6006 && resultCode == RESULT_OK) {
            getWallet();
        }
        // CashFree result: payId goes into Notes along with the Points and Amount saved by
        // openCashFree.
        if (requestCode == 5005 && resultCode == RESULT_OK) {
            boolean isSuccess = data.getBooleanExtra("isSuccess", false);
            if (isSuccess) {
                String payId = data.getStringExtra("payId");
                HashMap<String, String> params = new HashMap<>();
                params.put("Accesskey", Services.ACCESSKEY);
                params.put("Points_Type", "Points_Price");
                params.put("Description", "");
                params.put("User_Id", User_Id);
                params.put("Points_Id", "0");
                params.put("Points", Points);
                params.put("Price", String.valueOf(Amount));
                params.put("Offer_Id", "0");
                params.put("Notes", payId);
                addWallet(params);
            } else
                Utils.showAlert(this, getResources().getString(R.string.error_in_pay), getResources().getString(R.string.payment) + " ! ");
        }
        // Same crediting as the CashFree branch, with stripe_id stored in Notes.
        if (requestCode == STRIPE_PAYMENT && resultCode == RESULT_OK) {
            boolean isSuccess = data.getBooleanExtra("isSuccess", false);
            if (isSuccess) {
                String stripe_id = data.getStringExtra("stripe_id");
                HashMap<String, String> params = new HashMap<>();
                params.put("Accesskey", Services.ACCESSKEY);
                params.put("Points_Type", "Points_Price");
                params.put("Description", "");
                params.put("User_Id", User_Id);
                params.put("Points_Id", "0");
                params.put("Points", Points);
                params.put("Price", String.valueOf(Amount));
                params.put("Offer_Id", "0");
                params.put("Notes", stripe_id);
                addWallet(params);
            } else
                Utils.showAlert(this, getResources().getString(R.string.error_in_pay), getResources().getString(R.string.payment) + " ! ");
        }
    }
}
