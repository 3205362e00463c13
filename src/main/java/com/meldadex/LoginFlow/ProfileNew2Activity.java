/*
 * Asks for a store username, offers suggestions from the server and saves the name to the stored
 * store; on success it opens the dashboard in a new task. On creation it builds a PermissionCheck
 * with "STORAGE", sets up the suggestion list and fetches suggestions using the user id and store
 * id from SharedPrefs. The next button rejects an empty name or one containing a space; otherwise
 * it posts the name with type "Update_Store_Pre2" through addStoreOffer. Failures show the server
 * message or a generic error and keep this screen.
 */
package com.meldadex.LoginFlow;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldadex.Adapters.SuggestionAdapter;
import com.meldadex.Dashboard.Main2Activity;
import com.meldadex.Helpers.PermissionCheck;
import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.Helpers.Utils;
import com.meldadex.R;
import com.meldadex.WS.NetworkCall;
import com.meldadex.WS.Services;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileNew2Activity extends AppCompatActivity {


    @BindView(R.id.edtName)
    EditText edtName;

    /**
     * Receives a SuggestionAdapter once suggestions arrive; stays without an adapter if that
     * request fails.
     */
    @BindView(R.id.rvSuggestion)
    RecyclerView rvSuggestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_new2);
        ButterKnife.bind(this);

        Utils.setStatusBarGray(this);


        // The object is not kept; its constructor receives this activity and "STORAGE".
        new PermissionCheck(this, "STORAGE");


        Utils.closeKeyboard(this, edtName);


        rvSuggestion.setHasFixedSize(true);
        rvSuggestion.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off for the suggestion list.
        rvSuggestion.setNestedScrollingEnabled(false);

        getSuggestions();
    }


    @OnClick(R.id.btnNext)
    void onNext() {
        Utils.closeKeyboard(this, edtName);


        String Store_username = edtName.getText().toString().trim();


        // Trimmed first, so only leading and trailing spaces are dropped; an inner space, as in
        // "my store", is rejected.
        if (Store_username.equals("") || Store_username.contains(" ")) {
            Utils.showAlert(this, getResources().getString(R.string.plz_provide_store_username), getResources().getString(R.string.profile));
        } else {

            HashMap<String, String> params = new HashMap<>();
            params.put("Accesskey", Services.ACCESSKEY);
            params.put("User_Id", new SharedPrefs(this).getUserId());
            params.put("Store_Username", Store_username);
            params.put("Type", "Update_Store_Pre2");
            // Both ids come from SharedPrefs, written by OTPActivity before routing here.
            params.put("Store_Id", new SharedPrefs(this).getStoreId());
            addStoreOffer(params);

        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

    }


    private void addStoreOffer(HashMap<String, String> params) {
        new NetworkCall(this, Services.ADD_STORE_OFFERS, params, new HashMap<>(), true, (response, responseCode) -> {
            try {
                JSONObject object = new JSONObject(response);

                String Status = object.getString("Status");
                String Message = object.getString("Message");

                // Every parsed reply shows its message as a toast; a failed status also shows it
                // in an alert.
                Utils.showToast(this, Message);


                if (Status.equals("1")) {


                    Intent i = new Intent(this, Main2Activity.class);
                    // A fresh task with the old one cleared, so back from the dashboard cannot
                    // reach this screen.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    finish();

                } else {

                    Utils.showAlert(this, Message, getResources().getString(R.string.profile));
                }


            } catch (Exception e) {
                e.printStackTrace();
                Utils.showAlert(this, getResources().getString(R.string.error_try_again), getResources().getString(R.string.profile));
            }
        });
    }

    private void getSuggestions() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Accesskey", Services.ACCESSKEY);
        params.put("User_Id", new SharedPrefs(this).getUserId());
        params.put("Store_Id", new SharedPrefs(this).getStoreId());

        new NetworkCall(this, Services.SUGGESTIONS, params, new HashMap<>(), true, (response, responseCode) -> {
            try {
                JSONObject object = new JSONObject(response);
                // The reply must hold a "Suggestions" array of strings; each string becomes one
                // row.
                JSONArray Suggestions = object.getJSONArray("Suggestions");


                ArrayList<String> suggestionList = new ArrayList<>();
                for (int i = 0; i < Suggestions.length(); i++) {
                    suggestionList.add(Suggestions.getString(i));
                }
                // edtName is passed to the adapter along with the list.
                SuggestionAdapter suggestionAdapter = new SuggestionAdapter(this, suggestionList, edtName);
                rvSuggestion.setAdapter(suggestionAdapter);


            } catch (Exception e) {
                // Errors are only logged here; no message is shown and the list stays empty.
                e.printStackTrace();
            }
        });

    }


}
