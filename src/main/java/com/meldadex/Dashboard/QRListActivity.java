/*
 * Shows the inner QR entries attached to one table QR and lets the user add another by scanning.
 * onCreate reads Type from the intent. For Table_Multiple_QR it also reads the table number, shown
 * as the title, and the QR_Id that both requests send. setSwipe starts the first getTableQR load
 * with a loader once onCreate has returned, and pull-to-refresh reloads without one. A scan starts
 * ScanCodeActivity for a result; a successful result posts the scanned Mobile_No as new inner QR
 * data and, when the server answers Status 1, reloads the list.
 */
package com.meldadex.Dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldadex.Adapters.QRAdapter;
import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.Helpers.Utils;
import com.meldadex.Models.TableInnerQRModel;
import com.meldadex.Payment.ScanCodeActivity;
import com.meldadex.R;
import com.meldadex.WS.JsonParser;
import com.meldadex.WS.NetworkCall;
import com.meldadex.WS.Services;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class QRListActivity extends AppCompatActivity {

    @BindView(R.id.swipeFeed)
    SwipeRefreshLayout swipeFeed;
    @BindView(R.id.rvTransactions)
    RecyclerView rvTransactions;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * QR_Id starts as "0" and is replaced only for Table_Multiple_QR, so for any other type
     * addInnerQR sends "0".
     */
    String Type,QR_Id="0";
    /**
     * Replaced with a new list on each load rather than cleared in place; the QRAdapter built in
     * getTableQR receives that new list.
     */
    ArrayList<TableInnerQRModel> tableInnerList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_list);

        // Binding must follow setContentView, because the fields are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        Type = getIntent().getStringExtra("Type");

        Utils.setStatusBarWhite(this);

        // Only Table_Multiple_QR reads the table extras; every other type gets an empty title and
        // never loads the list.
        if(Type.equals("Table_Multiple_QR")){
            String Table_No = getIntent().getStringExtra("Table_No");
            QR_Id = getIntent().getStringExtra("QR_Id");
            tvTitle.setText(Table_No);
        }else{
            tvTitle.setText("");
        }

        rvTransactions.setHasFixedSize(true);
        rvTransactions.setLayoutManager(new LinearLayoutManager(this));
        setSwipe();
    }

    @OnClick(R.id.btnScan)
    void openScan(){
        Intent intent = new Intent(this, ScanCodeActivity.class);
        intent.putExtra("Type", "All");
        // This request code must match the check in onActivityResult.
        startActivityForResult(intent, 8008);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and other request codes are ignored; data is read only on RESULT_OK.
        if(requestCode == 8008 && resultCode == RESULT_OK){
            String Mobile_No = data.getStringExtra("Mobile_No");
            addInnerQR(Mobile_No);
        }
    }

    private void setSwipe() {
        // A refresh reloads only for Table_Multiple_QR, and passes false for the loader because
        // the swipe spinner already shows progress.
        swipeFeed.setOnRefreshListener(() -> {
            if (Type.equals("Table_Multiple_QR")) {
                getTableQR(false);
            }
        });

        // Posting defers the first load until after onCreate returns; that load shows the
        // NetworkCall loader instead of the swipe spinner.
        swipeFeed.post(() -> {
            swipeFeed.setRefreshing(false);
            if (Type.equals("Table_Multiple_QR")) {
                getTableQR(true);
            }

        });

        swipeFeed.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    @OnClick(R.id.ivBack)
    void onBack(){
        onBackPressed();
    }

    private void getTableQR(boolean showLoader) {

        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("Accesskey", Services.ACCESSKEY);
        postMap.put("Store_Id", new SharedPrefs(this).getStoreId());
        postMap.put("QR_Id", QR_Id);
        postMap.put("Type", "Table_Inner");

        HashMap<String, String> headers = new HashMap<>();

        // The callback parses the Table_QR array into models and sets a new QRAdapter each time. A
        // parse error shows a toast, and the finally block stops the swipe spinner on success and
        // on failure.
        new NetworkCall(this, Services.TABLE_INNER_QR, postMap, headers, showLoader, (response, responseCode) -> {
            try {
                JSONObject mainObj = new JSONObject(response);
                JSONArray jsonArray = mainObj.getJSONArray("Table_QR");
                tableInnerList = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    TableInnerQRModel model = (TableInnerQRModel) JsonParser.parseJson(object, new TableInnerQRModel());
                    tableInnerList.add(model);
                }

                QRAdapter qrAdapter = new QRAdapter(this, "Table_Inner", tableInnerList);
                rvTransactions.setAdapter(qrAdapter);

            } catch (Exception e) {
                e.printStackTrace();
                Utils.showToast(this, getString(R.string.error_try_again));
            } finally {
                swipeFeed.setRefreshing(false);
            }
        });
    }

    private void addInnerQR(String Mobile_No) {
        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("Accesskey", Services.ACCESSKEY);
        postMap.put("User_Id", new SharedPrefs(this).getUserId());
        postMap.put("Store_Id", new SharedPrefs(this).getStoreId());
        // Sends the scanned value as Inner_QR_Data under the current QR_Id.
        postMap.put("Type", "Add_Table_Inner_QR");
        postMap.put("Inner_QR_Data", Mobile_No);
        postMap.put("QR_Id", QR_Id);

        HashMap<String, String> headers = new HashMap<>();

        new NetworkCall(this, Services.ADD_TABLE_INNER_QR, postMap, headers, true, (response, responseCode) -> {
            try {
                JSONObject mainObj = new JSONObject(response);
                String Status = mainObj.getString("Status");
                String Message = mainObj.getString("Message");
                // The server's Message is shown whatever the Status; only Status "1" reloads the
                // list, without a loader.
                Utils.showAlert(this, Message, getResources().getString(R.string.qr));

                if(Status.equals("1")){
                    getTableQR(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showAlert(this, getString(R.string.error_try_again), getResources().getString(R.string.qr));
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the reverse slide animation after the activity finishes.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
