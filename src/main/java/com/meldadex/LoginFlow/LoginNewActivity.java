/*
 * Collects a mobile number and a country code, confirms the full number in a dialog and sends a
 * login request, passing the reply to OTPActivity. On creation it fetches the country list once
 * into allCountryList. Tapping the country code opens a searchable dialog; setCountries rebuilds
 * its filtered list on each keystroke, and a pick sets Country_Code. The next button checks for
 * ten characters, prefixes the code and shows the confirmation dialog, whose send action calls
 * getLogin. A successful reply replaces this screen with OTPActivity.
 */
package com.meldadex.LoginFlow;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.meldadex.Adapters.CountryAdapter;
import com.meldadex.Helpers.Utils;
import com.meldadex.Models.CountryModel;
import com.meldadex.R;
import com.meldadex.WS.JsonParser;
import com.meldadex.WS.NetworkCall;
import com.meldadex.WS.Services;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginNewActivity extends AppCompatActivity {


    @BindView(R.id.edtMobile)
    EditText edtMobile;

    @BindView(R.id.tvMsg)
    TextView tvMsg;

    @BindView(R.id.tvCountryCode)
    TextView tvCountryCode;


    /**
     * Country picker dialog; a new one is assigned on each showPopup and dismissed from the
     * adapter's click callback.
     */
    Dialog popup;


    /**
     * List inside the current picker dialog; setCountries dereferences it, so it can only run
     * after showPopup has inflated the dialog.
     */
    RecyclerView rvMenu;


    CountryAdapter countryAdapter;


    /**
     * Subset of allCountryList shown in the picker; positions reported by the adapter index into
     * this list.
     */
    private ArrayList<CountryModel> countryList = new ArrayList<>();

    /**
     * Full list from the COUNTRY service; it stays empty until that reply arrives, so a picker
     * opened earlier shows no rows.
     */
    private ArrayList<CountryModel> allCountryList = new ArrayList<>();

    /**
     * Digits placed before the number with no "+"; "91" until a country is picked.
     */
    String Country_Code = "91";


    /**
     * Filled from a successful login reply, then forwarded to OTPActivity as extras.
     */
    private String OTP = "";
    private String User_Id = "";
    private String Parent_Id = "";
    private String Name = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        ButterKnife.bind(this);


        Utils.setStatusBarWhite(this);


        String msg = getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.otp_msg_mobile);
        tvMsg.setText(msg);

        Utils.closeKeyboard(this, edtMobile);

        tvCountryCode.setOnClickListener(view -> {
            showPopup();
        });


        // Fetched once per creation; searching filters this cached copy and never calls the server
        // again.
        getCountry();

    }

    private void showPopup() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_country_code, null);
        // Full-screen theme without a title and with a transparent window background, so only the
        // inflated layout is drawn.
        popup = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancelable, so back closes the picker without a pick and Country_Code keeps its value.
        popup.setCancelable(true);
        popup.setContentView(view);

        rvMenu = view.findViewById(R.id.rvMenu);
        EditText edtSearch = view.findViewById(R.id.edtSearch);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every text change builds a new adapter from the trimmed query.
                setCountries(edtSearch.getText().toString().trim());


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        rvMenu.setHasFixedSize(true);
        rvMenu.setLayoutManager(new LinearLayoutManager(this));


        popup.show();


        // An empty query shows every country; it runs after rvMenu and popup are set, which
        // setCountries needs.
        setCountries("");
    }

    private void setCountries(String s) {

        // With an empty query countryList is the same object as allCountryList, not a copy.
        countryList = allCountryList;

        if (!s.equals("")) {

            // Case-insensitive substring match on either the code or the name; for example the
            // query "9" keeps every country whose code contains a 9.
            String newText = s.toLowerCase();
            countryList = new ArrayList<>();
            for (int i = 0; i < allCountryList.size(); i++) {
                CountryModel item = allCountryList.get(i);

                if (item.Coupon_Code.toLowerCase().contains(newText) ||
                        item.Country_Name.toLowerCase().contains(newText)) {
                    countryList.add(item);
                }
            }

        }


        // A new adapter per call, so row positions and the click callback both refer to the list
        // just built.
        countryAdapter = new CountryAdapter(this, countryList);
        rvMenu.setAdapter(countryAdapter);

        countryAdapter.setCountryClick(position -> {
            popup.dismiss();

            // Shown with a leading "+", but stored without one for use in the login number.
            tvCountryCode.setText("+" + countryList.get(position).Coupon_Code);
            Country_Code = countryList.get(position).Coupon_Code;
        });


    }

    private void getCountry() {

        HashMap<String, String> params = new HashMap<>();
        params.put("Accesskey", Services.ACCESSKEY);

        new NetworkCall(this, Services.COUNTRY, params, new HashMap<>(), true, (response, responseCode) -> {
            try {
                // The reply must be a JSON object holding a "Country" array; each element is
                // mapped onto a new CountryModel by JsonParser.
                JSONArray array = new JSONObject(response).getJSONArray("Country");


                // Replaced before the loop, so a failure partway through leaves only the entries
                // parsed so far.
                allCountryList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    CountryModel model = (CountryModel) JsonParser.parseJson(array.getJSONObject(i), new CountryModel());
                    allCountryList.add(model);
                }


            } catch (Exception e) {
                e.printStackTrace();
                Utils.showToast(this, getResources().getString(R.string.error_try_again));
            }
        });
    }

    @OnClick(R.id.btnNext)
    void onGenerateOTP() {
        Utils.closeKeyboard(this, edtMobile);

        String Mobile_No = edtMobile.getText().toString().trim();



        // Only the length is checked; for example "0123456789" passes and, with the default code,
        // becomes "910123456789".
        if (Mobile_No.length() != 10) {
            Utils.showAlert(this, getResources().getString(R.string.plz_provide_mno), getResources().getString(R.string.login));
        } else {


            Mobile_No = Country_Code + Mobile_No;

            // The request is deferred until the user confirms the combined number in the dialog.
            showMobilePopup(Mobile_No);


        }
    }

    private void getLogin(String Mobile_No) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Accesskey", Services.ACCESSKEY);
        params.put("Mobile_No", Mobile_No);


        new NetworkCall(this, Services.LOGIN, params, new HashMap<>(), true, (response, responseCode) -> {
            try {
                JSONObject object = new JSONObject(response);

                // Both keys are required; a missing key throws and shows the generic error toast.
                String Status = object.getString("Status");
                String Message = object.getString("Message");


                // Only "1" counts as success; any other status shows the server message and keeps
                // this screen.
                if (Status.equals("1")) {

                    Utils.showToast(this, Message);

                    //Parsing
                    User_Id = object.getString("User_Id");
                    Name = object.getString("Name");
                    Parent_Id = object.getString("Parent_Id");
                    OTP = object.getString("OTP");
                    String Store_Id = object.getString("Store_Id");
                    String Store_Username = object.getString("Store_Username");

                    // Every reply value, including the code, goes to OTPActivity; Mobile_No here
                    // is the code-prefixed number.
                    Intent intent = new Intent(this, OTPActivity.class);
                    intent.putExtra("User_Id", User_Id);
                    intent.putExtra("Name", Name);
                    intent.putExtra("Parent_Id", Parent_Id);
                    intent.putExtra("Mobile_No", Mobile_No);
                    intent.putExtra("OTP", OTP);
                    intent.putExtra("Store_Id", Store_Id);
                    intent.putExtra("Store_Username", Store_Username);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    // Finishing removes this screen from the back stack once OTPActivity starts.
                    finish();

                } else {

                    Utils.showToast(this, Message);


                }


            } catch (Exception e) {
                e.printStackTrace();
                Utils.showToast(this, getResources().getString(R.string.error_try_again));
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

    }

    public void showMobilePopup(String Mobile_No) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_mobile, null);
        // A local dialog, separate from the popup field used by the country picker.
        Dialog popup = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the user must choose either change or send.
        popup.setCancelable(false);
        popup.setContentView(view);

        TextView tvMobile = view.findViewById(R.id.tvMobile);
        View tvChange = view.findViewById(R.id.tvChange);
        View tvSendOTP = view.findViewById(R.id.tvSendOTP);


        tvMobile.setText(Mobile_No);


        // Change only closes the dialog, leaving the typed number in place for editing.
        tvChange.setOnClickListener(view1 -> {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        });

        tvSendOTP.setOnClickListener(view1 -> {
            if (popup.isShowing()) {
                popup.dismiss();
            }


            // Sends the number captured when this dialog was built.
            getLogin(Mobile_No);


        });

        popup.show();
    }
}
