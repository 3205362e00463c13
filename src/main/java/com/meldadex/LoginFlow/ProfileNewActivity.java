/*
 * Collects a store name and business category for a newly signed-in owner, creates the store on
 * the server, then moves on to ProfileNew2Activity. onCreate wires the views, reads the mobile
 * number from the intent and starts the category download. The spinner gets its adapter only when
 * that answer or its failure arrives. onNext checks both inputs and builds the Add_Store request.
 * addStoreOffer saves the returned Store_Id in SharedPrefs before it starts the next screen, so
 * that screen finds the new store already stored.
 */
package com.meldadex.LoginFlow;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.Helpers.Utils;
import com.meldadex.Models.BusinessCategoryModel;
import com.meldadex.R;
import com.meldadex.WS.JsonParser;
import com.meldadex.WS.NetworkCall;
import com.meldadex.WS.Services;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileNewActivity extends AppCompatActivity {


    EditText edtName;

    Spinner spCategory;

    /**
     * Filled from the "Mobile_No" extra in onCreate and sent unchanged as Store_Mobile.
     * getStringExtra leaves it null when the extra is absent.
     */
    private String Mobile_No = "";

    /**
     * Rebuilt on each category answer. After getCategory its first entry is always the
     * sel_category placeholder, which onNext treats as no choice. The list is never empty, even
     * when loading fails.
     */
    ArrayList<String> categoryNameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_new);

        edtName = findViewById(R.id.edtName);
        spCategory = findViewById(R.id.spCategory);
        // The button is the only path to onNext; validation and the upload both start there.
        findViewById(R.id.btnNext).setOnClickListener(v -> onNext());

        Utils.setStatusBarGray(this);

        //Intent Parsing
        Mobile_No = getIntent().getStringExtra("Mobile_No");


        Utils.closeKeyboard(this, edtName);

        getCategory();
    }


    void onNext() {
        Utils.closeKeyboard(this, edtName);


        String Store_Name = edtName.getText().toString().trim();
        // getSelectedItem is null while the spinner has no adapter, because categories are still
        // loading. Mapping that to "" lets the category check below reject it.
        String Store_Category = spCategory.getSelectedItem() == null ? "" : spCategory.getSelectedItem().toString();


        if (Store_Name.equals("")) {
            Utils.showAlert(this, getResources().getString(R.string.plz_provide_store_name), getResources().getString(R.string.profile));
        } else if (Store_Category.equals("") || Store_Category.equals(getResources().getString(R.string.sel_category))) {
            Utils.showAlert(this, getResources().getString(R.string.plz_sel_category), getResources().getString(R.string.profile));
        } else {

            HashMap<String, String> params = new HashMap<>();
            params.put("Accesskey", Services.ACCESSKEY);
            // The owner's id comes from SharedPrefs, not the intent, so login must have stored it
            // before this screen opens.
            params.put("User_Id", new SharedPrefs(this).getUserId());
            params.put("Store_Name", Store_Name);
            params.put("Store_Mobile", Mobile_No);
            params.put("Store_Category", Store_Category);
            params.put("Type", "Add_Store");
            addStoreOffer(params);

        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Plays the slide-out animation for going back; it pairs with the enter/exit animation
        // used when moving forward.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

    }


    /**
     * Sends the Add_Store request. Status "1" means success: the message is shown as a toast,
     * Store_Id is saved and the next screen starts. Any other status shows the server's Message in
     * an alert and keeps the form. A response that is not JSON, or lacks Status, Message or
     * Store_Id, throws inside the try and is only logged, so the user stays here with no error
     * shown.
     */
    private void addStoreOffer(HashMap<String, String> params) {
        new NetworkCall(this, Services.ADD_STORE_OFFERS, params, new HashMap<>(), true, (response, responseCode) -> {
            try {
                JSONObject object = new JSONObject(response);

                String Status = object.getString("Status");
                String Message = object.getString("Message");


                if (Status.equals("1")) {

                    Utils.showToast(this, Message);

                    // The new store's id; ProfileNew2Activity and the dashboard read it from here.
                    new SharedPrefs(this).setStoreId(object.getString("Store_Id"));


                    Intent i = new Intent(this, ProfileNew2Activity.class);
                    // The three flags start ProfileNew2Activity as the root of a fresh task, so
                    // Back from there cannot return to this form; finish() closes this instance as
                    // well.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    finish();

                } else {

                    Utils.showAlert(this, Message, getResources().getString(R.string.profile));
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Loads the business categories into the spinner. The request needs only the access key.
     */
    private void getCategory() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Accesskey", Services.ACCESSKEY);

        new NetworkCall(this, Services.BUSINESS_CATEGORY, params, new HashMap<>(), true, (response, responseCode) -> {
            try {
                JSONObject object = new JSONObject(response);
                JSONArray Business_Category = object.getJSONArray("Business_Category");

                // A new list is made on each answer so rows never pile up across calls; the
                // placeholder goes first so it is the default selection.
                categoryNameList = new ArrayList<>();
                categoryNameList.add(getResources().getString(R.string.sel_category));
                for (int i = 0; i < Business_Category.length(); i++) {
                    // JsonParser fills a BusinessCategoryModel from each array element, and only
                    // its Business_Category string is kept. Three categories therefore give four
                    // spinner rows, counting the placeholder.
                    BusinessCategoryModel categoryModel = (BusinessCategoryModel) JsonParser.parseJson(Business_Category.getJSONObject(i), new BusinessCategoryModel());
                    categoryNameList.add(categoryModel.Business_Category);
                }


            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The placeholder alone when loading failed, so the spinner is never empty.
                if (categoryNameList.size() == 0) {
                    categoryNameList.add(getResources().getString(R.string.sel_category));
                }
                // Runs in finally, so the adapter is set on both success and failure and the
                // spinner always has at least the placeholder.
                ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(this, R.layout.sp_item1, categoryNameList);
                spCategory.setAdapter(categoryAdapter);
            }
        });

    }


}
