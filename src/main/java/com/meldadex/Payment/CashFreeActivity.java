/*
 * Lets the user pick a payment gateway and pay the amount passed in the launching intent. onCreate
 * reads the customer and amount extras, writes the prompt and calls getPayment, which loads the
 * gateway list from the server into the RecyclerView. Tapping a row opens UPIActivity, starts a
 * Razorpay checkout through razorPay, or runs onPay, which requests a Cashfree order token and
 * then starts the Cashfree payment screen. Cashfree results arrive in onActivityResult and
 * Razorpay results in onPaymentSuccess or onPaymentError, and each of these ends the activity with
 * isSuccess and payId extras for the caller.
 */
package com.meldadex.Payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldadex.Adapters.PaymentAdapter;
import com.meldadex.Helpers.Utils;
import com.meldadex.Models.PaymentGatewayModel;
import com.meldadex.R;
import com.meldadex.WS.JsonParser;
import com.meldadex.WS.NetworkCall;
import com.meldadex.WS.Services;
import com.gocashfree.cashfreesdk.CFPaymentService;
import com.google.gson.JsonObject;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements PaymentResultListener so that a Razorpay Checkout opened from this activity reports
 * back through onPaymentSuccess and onPaymentError.
 */
public class CashFreeActivity extends AppCompatActivity implements PaymentResultListener
{
    /**
     * Each token endpoint can be overridden by a JVM system property and otherwise uses the
     * default given here; which one is used depends on STAGE.
     */
    final String TEST_TOKEN_URL = System.getProperty("meldadex.cashfree.test", "https://test.cashfree.com/api/v2/cftoken/order");
    final String LIVE_TOKEN_URL = System.getProperty("meldadex.cashfree.live", "https://api.cashfree.com/api/v2/cftoken/order");

    /**
     * appId goes out twice: as the x-client-id header of the token request and as "appId" in the
     * map handed to doPayment.
     */
    final String appId = "YOUR_CASHFREE_APP_ID";
    final String client_secret = "YOUR_CASHFREE_CLIENT_SECRET";

    /**
     * With "PROD" the live token URL is used; any other value selects the test URL. The same
     * string is passed to doPayment as its stage argument.
     */
    final String STAGE = "PROD";

    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.rvPayment)
    RecyclerView rvPayment;

    /**
     * Filled from the launching intent's extras in onCreate; amount is parsed with
     * Double.parseDouble in both the Cashfree and Razorpay paths, which throws on a null or
     * non-numeric value.
     */
    String amount, name, mobile, note, email, points;
    private ProgressDialog progressDialog;
    /**
     * Replaced with a new list each time a gateway response is parsed, so it only holds the latest
     * server list.
     */
    ArrayList<PaymentGatewayModel> payList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashfree);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        Utils.setStatusBarWhite(this);

        // "Subscription" makes the prompt show currency and amount; any other type shows the
        // points count instead.
        String type = getIntent().getStringExtra("Type");
        amount = getIntent().getStringExtra("amount");
        name = getIntent().getStringExtra("name");
        mobile = getIntent().getStringExtra("mobile");
        note = getIntent().getStringExtra("note");
        email = getIntent().getStringExtra("email");
        points = getIntent().getStringExtra("points");

        rvPayment.setHasFixedSize(true);
        rvPayment.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the list does not scroll on its own inside a scrolling
        // parent.
        rvPayment.setNestedScrollingEnabled(false);

        if (type.equals("Subscription"))
        {
            tvPay.setText(getResources().getString(R.string.select_to_pay) + " " + Services.CURRENCY + " " + amount + " " + getResources().getString(R.string.subscription));
        } else
        {
            tvPay.setText(getResources().getString(R.string.select_to_pay) + " " + points + " " + getResources().getString(R.string.points));
        }

        // The request is asynchronous, so the list stays empty until the response arrives.
        getPayment();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @OnClick(R.id.ivBack)
    void onBack()
    {
        onBackPressed();
    }

    /**
     * Runs the Cashfree flow in two steps: fetch a cftoken for a new order id, then start
     * CFPaymentService with that token and the same order id.
     */
    void onPay()
    {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("x-client-id", appId);
        headers.put("x-client-secret", client_secret);

        // Builds the order id from the app name without spaces, uppercased, plus an underscore and
        // Utils.generateNumber(); an app name "My App" gives "MYAPP_" followed by the number. This
        // id is what onActivityResult later reads back as payId.
        String callbackUrl = getResources().getString(R.string.app_name).replaceAll(" ", "").toUpperCase() + "_" + Utils.generateNumber();

        JsonObject params = new JsonObject();
        params.addProperty("orderId", callbackUrl);
        // The token request gets the amount as a number, while the payment map below gets the
        // original string.
        params.addProperty("orderAmount", Double.parseDouble(amount));
        params.addProperty("orderCurrency", "INR");

        // The callback proceeds only when the response's status is "OK"; any other status does
        // nothing, and parse errors are only printed.
        NetworkCall networkCall = new NetworkCall(this, !STAGE.equals("PROD") ? TEST_TOKEN_URL : LIVE_TOKEN_URL, headers, params, true, (response, status) ->
        {
            try
            {
                JSONObject object = new JSONObject(response);
                if (object.getString("status").equals("OK"))
                {
                    String cftoken = object.getString("cftoken");

                    CFPaymentService paymentService = CFPaymentService.getCFPaymentServiceInstance();

                    HashMap<String, String> map = new HashMap<>();
                    map.put("appId", appId);
                    map.put("orderId", callbackUrl);
                    map.put("orderAmount", amount);
                    map.put("orderNote", note);
                    map.put("customerName", name);
                    map.put("customerPhone", mobile);
                    map.put("customerEmail", email);
                    // notifyUrl and paymentModes are sent as empty strings.
                    map.put("notifyUrl", "");
                    map.put("paymentModes", "");

                    // Starts the Cashfree payment screen from this activity; its result comes back
                    // to onActivityResult under CFPaymentService.REQ_CODE.
                    paymentService.doPayment(this, map, cftoken, STAGE);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a non-OK result code leaves this activity open and returns
        // nothing to the caller.
        if (resultCode == RESULT_OK && requestCode == CFPaymentService.REQ_CODE)
        {
            // The Cashfree result carries the order id among its extras
            String txnid = "";
            if (data != null)
            {
                Bundle bundle = data.getExtras();
                if (bundle != null)
                {
                    // Keeps the orderId extra if present and non-null; without it, payId is sent
                    // as an empty string.
                    for (String key : bundle.keySet())
                    {
                        if (bundle.getString(key) != null)
                        {
                            if (key.equals("orderId"))
                            {
                                txnid = bundle.getString(key);
                            }
                        }
                    }
                }
            }

            // Uses the same isSuccess and payId extras as the Razorpay callbacks, so the caller
            // can read both gateways the same way.
            Intent intent = new Intent();
            intent.putExtra("isSuccess", true);
            intent.putExtra("payId", txnid);
            setResult(RESULT_OK, intent);
            this.finish();
        }
    }

    /**
     * Each call creates a new non-cancelable dialog; closeDialog dismisses it only while it is
     * showing.
     */
    private void showDialog()
    {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        try
        {
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void closeDialog()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    /**
     * Opens Razorpay Checkout; the outcome comes back through the PaymentResultListener methods of
     * this class.
     */
    public void razorPay(Double amount)
    {
        final Activity activity = this;

        final Checkout co = new Checkout();
        co.setImage(R.drawable.logo);

        double total = amount;
        // Converts the amount to currency subunits: 499.5 becomes 49950.0, which String.valueOf
        // sends as "49950.0".
        total = total * 100;
        try
        {
            JSONObject options = new JSONObject();
            options.put("name", "Meldadex");
            options.put("currency", "INR");
            options.put("amount", String.valueOf(total));//pass amount in currency subunits
            options.put("key", getResources().getString(R.string.razor_pay_key));
            JSONObject prefill = new JSONObject();
            prefill.put("email", email);
            prefill.put("contact", mobile);
            options.put("prefill", prefill);
            co.open(activity, options);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * s is the payment id that Razorpay reports, passed back to the caller as payId.
     */
    @Override
    public void onPaymentSuccess(String s)
    {
        Intent intent = new Intent();
        intent.putExtra("isSuccess", true);
        intent.putExtra("payId", s);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onPaymentError(int i, String s)
    {
        // Error code and message are not forwarded; the result code is still RESULT_OK, so the
        // caller has to check isSuccess to detect a failure.
        Intent intent = new Intent();
        intent.putExtra("isSuccess", false);
        intent.putExtra("payId", "");
        setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * Requests the gateway list with only the Accesskey header and an empty parameter map, then
     * parses each element of the "Payment" array into a PaymentGatewayModel with JsonParser.
     */
    private void getPayment()
    {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accesskey", Services.ACCESSKEY);

        HashMap<String, String> params = new HashMap<>();
        NetworkCall networkCall = new NetworkCall(this, Services.PAYMENT_GATEWAY, headers, params, true, (response, status) ->
        {
            try
            {
                JSONObject object = new JSONObject(response);

                JSONArray array = object.getJSONArray("Payment");
                payList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++)
                {
                    JSONObject jsonObject = array.getJSONObject(i);
                    PaymentGatewayModel model = (PaymentGatewayModel) JsonParser.parseJson(jsonObject, new PaymentGatewayModel());
                    payList.add(model);
                }

                PaymentAdapter paymentAdapter = new PaymentAdapter(this, payList);
                rvPayment.setAdapter(paymentAdapter);
                paymentAdapter.setPayListner(model ->
                {
                    // Normalizes the gateway name by removing spaces and lowercasing, so "Razor
                    // Pay" matches "razorpay"; a name matching none of the three checks does
                    // nothing.
                    String name = model.Gateway_Name.replaceAll(" ", "").toLowerCase();
                    if (name.equalsIgnoreCase("upi"))
                    {
                        Intent intent = new Intent(CashFreeActivity.this, UPIActivity.class);
                        intent.putExtra("Type", "UPI");
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                    }

                    if (name.equalsIgnoreCase("razorpay"))
                    {
                        razorPay(Double.parseDouble(amount));
                    }

                    if (name.equalsIgnoreCase("cashfree"))
                    {
                        onPay();
                    }
                });
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        });
    }
}
