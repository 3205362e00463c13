/*
 * Shows an information screen whose content depends on the "Type" extra. For "WA" it fills three
 * text blocks from string templates with the store's username substituted in, and links them to
 * the UPI screen and an external chat link. It also loads the store's QR entries into
 * rvTransactions through QRAdapter. The add button opens ScanCodeActivity for a result, and a
 * returned number is posted to the server. When the server accepts it, the list is fetched again
 * without a loader. The remaining buttons open NotificationActivity in Config mode or go back with
 * a slide animation.
 */
package com.meldadex.Dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldadex.Adapters.QRAdapter;
import com.meldadex.General.NotificationActivity;
import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.Helpers.Utils;
import com.meldadex.Models.TableInnerQRModel;
import com.meldadex.Payment.ScanCodeActivity;
import com.meldadex.Payment.UPIActivity;
import com.meldadex.R;
import com.meldadex.WS.JsonParser;
import com.meldadex.WS.NetworkCall;
import com.meldadex.WS.Services;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoActivity extends AppCompatActivity {
    /**
     * Screen mode, read from the launching intent in onCreate. Only "WA" and "Info" get content;
     * any other value leaves an empty title.
     */
    String Type;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.layoutWA)
    LinearLayout layoutWA;
    @BindView(R.id.tvWAPoints)
    TextView tvWAPoints;
    @BindView(R.id.tvWALink)
    TextView tvWALink;
    @BindView(R.id.tvWAPoint1)
    TextView tvWAPoint1;

    @BindView(R.id.rvTransactions)
    RecyclerView rvTransactions;

    /**
     * Replaced by a new list on each fetch, and every completed fetch attaches a fresh QRAdapter
     * over it.
     */
    ArrayList<TableInnerQRModel> tableInnerList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        // The switch below dereferences this value, so the launching intent must supply a "Type"
        // extra.
        Type = getIntent().getStringExtra("Type");

        // Binding has to follow setContentView so the views exist, and it has to come before any
        // use of the @BindView fields below.
        ButterKnife.bind(this);
        Utils.setStatusBarWhite(InfoActivity.this);

        // The WA block starts hidden, and only the "WA" case makes it visible.
        layoutWA.setVisibility(View.GONE);

        // The layout manager and list flags are set once here, before getTableQR attaches any
        // adapter.
        rvTransactions.setHasFixedSize(true);
        rvTransactions.setLayoutManager(new LinearLayoutManager(InfoActivity.this));
        rvTransactions.setNestedScrollingEnabled(false);

        switch (Type) {
            case "WA":
                tvTitle.setText(R.string.whatsapp);
                layoutWA.setVisibility(View.VISIBLE);
                // All three templates go through the same five replacements: newlines become <br>,
                // and the =slug=, =mobile=, =QR_Code= and =url= markers are filled in. The result
                // is then rendered as HTML. The username is read from Main2Activity's static
                // storeModel, which must already be loaded.
                String wa_po3 = getResources().getString(R.string.wa_po3)
                        .replaceAll("\n", "<br>")
                        .replaceAll("=slug=", Main2Activity.storeModel.Store_Username)
                        .replaceAll("=mobile=", "+910000000000")
                        .replaceAll("=QR_Code=", "<b style=\"color:#8357de\">QR Code</b>")
                        .replaceAll("=url=", "<b>https://wa.me/910000000000?text=" + Main2Activity.storeModel.Store_Username + "</b>");
                tvWAPoints.setText(Html.fromHtml(wa_po3));

                String wa_po2 = getResources().getString(R.string.wa_po2)
                        .replaceAll("\n", "<br>")
                        .replaceAll("=slug=", Main2Activity.storeModel.Store_Username)
                        .replaceAll("=mobile=", "+910000000000")
                        .replaceAll("=QR_Code=", "<b style=\"color:#8357de\">QR Code</b>")
                        .replaceAll("=url=", "<b>https://wa.me/910000000000?text=" + Main2Activity.storeModel.Store_Username + "</b>");
                tvWALink.setText(Html.fromHtml(wa_po2));

                String wa_po1 = getResources().getString(R.string.wa_po1)
                        .replaceAll("\n", "<br>")
                        .replaceAll("=slug=", Main2Activity.storeModel.Store_Username)
                        .replaceAll("=mobile=", "+910000000000")
                        .replaceAll("=QR_Code=", "<b style=\"color:#8357de\">QR Code</b>")
                        .replaceAll("=url=", "<b>https://wa.me/910000000000?text=" + Main2Activity.storeModel.Store_Username + "</b>");
                tvWAPoint1.setText(Html.fromHtml(wa_po1));

                // The first block opens UPIActivity in WA_QR mode. The second block opens the same
                // external link that btnReq uses.
                tvWAPoints.setOnClickListener(view -> {
                    Intent intent = new Intent(InfoActivity.this, UPIActivity.class);
                    intent.putExtra("Type", "WA_QR");
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                });

                tvWALink.setOnClickListener(view -> {
                    Utils.openWebEx(InfoActivity.this, "https://wa.me/910000000000?text=" + Main2Activity.storeModel.Store_Username);
                });

                // Only the WA mode loads the QR list, and this first load shows the loader.
                getTableQR(true);
                break;
            case "Info":
                tvTitle.setText("1");
                break;
            default:
                tvTitle.setText("");
                break;
        }
    }

    @OnClick(R.id.btnAddNewQR)
    void openScan() {
        Intent intent = new Intent(InfoActivity.this, ScanCodeActivity.class);
        intent.putExtra("Type", "All");
        // onActivityResult checks for this request code to recognise the scan's result.
        startActivityForResult(intent, 8008);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled scans are ignored. A successful scan is expected to
        // carry the number in the Mobile_No extra.
        if (requestCode == 8008 && resultCode == RESULT_OK) {
            String mobileNo = data.getStringExtra("Mobile_No");
            addInnerQR(mobileNo);
        }
    }

    @OnClick(R.id.btnReq)
    void onWA() {
        Utils.openWebEx(InfoActivity.this, "https://wa.me/910000000000?text=" + Main2Activity.storeModel.Store_Username);
    }

    @OnClick(R.id.layoutConfiguration)
    void openConfig() {
        Intent intent = new Intent(InfoActivity.this, NotificationActivity.class);
        intent.putExtra("User_Type", new SharedPrefs(InfoActivity.this).getUserType());
        intent.putExtra("User_Id", new SharedPrefs(InfoActivity.this).getUserId());
        intent.putExtra("Type", "Config");
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @OnClick(R.id.ivBack)
    void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The slide-out animation is applied after the parent handles back, so the back arrow and
        // the system back key both use it.
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * Posts the store id with type WA_QR, turns each element of the reply's Table_QR array into a
     * TableInnerQRModel, and attaches a new adapter. Any parse error, such as a missing Table_QR
     * key, is only printed, and the current adapter stays in place.
     */
    private void getTableQR(boolean isLoaderShow) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Accesskey", Services.ACCESSKEY);
        map.put("Store_Id", new SharedPrefs(InfoActivity.this).getStoreId());
        map.put("Type", "WA_QR");
        HashMap<String, String> header = new HashMap<>();
        new NetworkCall(InfoActivity.this, Services.TABLE_INNER_QR, map, header, isLoaderShow, (output, responseCode) -> {
            try {
                JSONObject mainObject = new JSONObject(output);
                JSONArray jsonArray = mainObject.getJSONArray("Table_QR");
                tableInnerList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObject = jsonArray.getJSONObject(i);

                    TableInnerQRModel tableInnerQRModel = (TableInnerQRModel) JsonParser.parseJson(jObject, new TableInnerQRModel());

                    tableInnerList.add(tableInnerQRModel);
                }

                QRAdapter adapter = new QRAdapter(InfoActivity.this, "WA_QR", tableInnerList);
                rvTransactions.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Sends the scanned code as WA_QR_Data along with the user and store ids. The server's Message
     * is shown in an alert titled with the qr string whatever the status, and only Status "1"
     * triggers a reload without the loader.
     */
    private void addInnerQR(String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Accesskey", Services.ACCESSKEY);
        map.put("User_Id", new SharedPrefs(InfoActivity.this).getUserId());
        map.put("Store_Id", new SharedPrefs(InfoActivity.this).getStoreId());
        map.put("Type", "Add_WA_QR");
        map.put("WA_QR_Data", code);
        HashMap<String, String> header = new HashMap<>();
        new NetworkCall(InfoActivity.this, Services.ADD_TABLE_INNER_QR, map, header, true, (output, responseCode) -> {
            try {
                JSONObject jsonObject = new JSONObject(output);
                String Status = jsonObject.getString("Status");
                Utils.showAlert(InfoActivity.this, jsonObject.getString("Message"), getResources().getString(R.string.qr));

                if (Status.equals("1")) {
                    getTableQR(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
