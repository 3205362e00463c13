/*
 * Checks a one-time code typed by the user against the code passed from LoginNewActivity, then
 * saves the session and routes onward. Values arrive as intent extras in onCreate, and a
 * ten-minute countdown runs; when it ends, the timer label is swapped for a resend link. Resending
 * repeats the login request, replaces the code and user fields and restarts the countdown. A
 * matching code writes the user id, type "Parents", parent id, name and store id to SharedPrefs,
 * then opens the profile, store-name or dashboard screen in a new task, chosen by the store
 * values.
 */
package com.meldadex.LoginFlow;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldadex.Dashboard.Main2Activity;
import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.Helpers.Utils;
import com.meldadex.R;
import com.meldadex.WS.NetworkCall;
import com.meldadex.WS.Services;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class OTPActivity extends AppCompatActivity {


    @BindView(R.id.edtOTP)
    EditText edtOTP;

    @BindView(R.id.tvMobile)
    TextView tvMobile;


    @BindView(R.id.tvResend)
    TextView tvResend;

    @BindView(R.id.tvTimer)
    TextView tvTimer;

    /**
     * Expected code, compared as a string with the trimmed input in onNext.
     */
    private String OTP = "";
    private String User_Id = "";
    private String Parent_Id = "";
    private String Name = "";
    private String Mobile_No = "";
    private String Store_Id = "";
    private String Store_Username = "";
    /**
     * Current countdown; startTimer replaces it and onDestroy cancels it.
     */
    private CountDownTimer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        ButterKnife.bind(this);


        Utils.setStatusBarGray(this);

        //Intent Parsing
        User_Id = getIntent().getStringExtra("User_Id");
        Name = getIntent().getStringExtra("Name");
        Parent_Id = getIntent().getStringExtra("Parent_Id");
        OTP = getIntent().getStringExtra("OTP");
        Mobile_No = getIntent().getStringExtra("Mobile_No");
        Store_Id = getIntent().getStringExtra("Store_Id");
        // Store_Id and Store_Username must be present as extras, since onNext calls equals on
        // both.
        Store_Username = getIntent().getStringExtra("Store_Username");


        String txtOTP = getString(R.string.verify) + " " + Mobile_No;

        tvMobile.setText(txtOTP);


        tvResend.setVisibility(View.GONE);
        tvTimer.setVisibility(View.VISIBLE);

        // Started in onCreate, so timer is non-null by the time onDestroy cancels it.
        startTimer();


        Utils.closeKeyboard(this, edtOTP);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

    }


    @OnClick(R.id.tvResend)
    void onResendOTP() {
        // Repeats the login request for the same number to obtain a new code.
        getLogin();
    }


    @OnClick(R.id.btnNext)
    void onNext() {


        Utils.closeKeyboard(this, edtOTP);


        String OTP = edtOTP.getText().toString().trim();

        // Exact string match; for example an input of " 1234 " is trimmed to "1234" before
        // comparing.
        if (!OTP.equals(this.OTP)) {


            Utils.showAlert(this, getResources().getString(R.string.plz_provide_otp), getResources().getString(R.string.login));

        } else {


            new SharedPrefs(this).setUserId(User_Id);
            // "Parents" is the type AgreeActivity checks to open the dashboard on later launches.
            new SharedPrefs(this).setUserType("Parents");
            new SharedPrefs(this).setUserData("Parent_Id", Parent_Id);
            new SharedPrefs(this).setUserData("Name", Name);
            new SharedPrefs(this).setStoreId(Store_Id);


            // Store_Id "0" or empty opens ProfileNewActivity with the number; otherwise an empty
            // Store_Username opens ProfileNew2Activity, and anything else opens the dashboard.
            if (Store_Id.equals("0") || Store_Id.equals("")) {

                Intent i = new Intent(this, ProfileNewActivity.class);
                i.putExtra("Mobile_No", Mobile_No);
                // These flags start a fresh task and clear the old one, so back cannot return to
                // the login screens.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                finish();

            } else {

                if (Store_Username.equals("")) {
                    Intent i = new Intent(this, ProfileNew2Activity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    finish();
                } else {
                    Intent i = new Intent(this, Main2Activity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    finish();
                }
            }

        }
    }

    private void getLogin() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Accesskey", Services.ACCESSKEY);
        params.put("Mobile_No", Mobile_No);


        new NetworkCall(this, Services.LOGIN, params, new HashMap<>(), true, (response, responseCode) -> {
            try {
                JSONObject object = new JSONObject(response);

                String Status = object.getString("Status");
                String Message = object.getString("Message");


                if (Status.equals("1")) {

                    // Success shows the message in an alert, unlike the toast LoginNewActivity
                    // uses.
                    Utils.showAlert(this, Message, getResources().getString(R.string.login));

                    //Parsing
                    User_Id = object.getString("User_Id");
                    Name = object.getString("Name");
                    Parent_Id = object.getString("Parent_Id");
                    // Store_Id and Store_Username are not refreshed here; the values from the
                    // intent remain.
                    OTP = object.getString("OTP");


                    // Resend is visible only after a countdown finished, so the timer replaced
                    // here has already ended.
                    startTimer();
                } else {

                    Utils.showAlert(this, Message, getResources().getString(R.string.login));


                }


            } catch (Exception e) {
                e.printStackTrace();
                Utils.showAlert(this, getResources().getString(R.string.error_try_again), getResources().getString(R.string.login));
            }
        });

    }


    private void startTimer() {
        tvResend.setVisibility(View.GONE);
        tvTimer.setVisibility(View.VISIBLE);
        // 600000 ms is ten minutes, ticking once per 1000 ms.
        timer = new CountDownTimer(600000, 1000) {

            public void onTick(long millis) {


                // Whole minutes left, then the seconds left within that minute; for example 125000
                // ms gives 2 and 5, shown as "02:05".
                String Minutes = String.valueOf(TimeUnit.MILLISECONDS.toMinutes(millis));
                String Seconds = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));


                // Pads single digits to two; minutes never exceed 10, so no wider field is needed.
                if (Minutes.length() == 1) {
                    Minutes = '0' + Minutes;
                }


                if (Seconds.length() == 1) {
                    Seconds = '0' + Seconds;
                }

                String hms = Minutes + ":" + Seconds;


                tvTimer.setText(hms);
            }

            // The only place where resend becomes available again.
            public void onFinish() {
                tvResend.setVisibility(View.VISIBLE);
                tvTimer.setVisibility(View.GONE);
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to this screen's views after it is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

}
