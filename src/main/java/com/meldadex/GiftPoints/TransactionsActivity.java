/*
 * Shows a wallet list in one of two modes, chosen by the "Type" intent extra. With "Transactions"
 * it lists a store's customers from STORE_WALLET_CUST and lets the user add a customer by mobile
 * number. Any other value lists the user's own wallet entries from WALLET, with dates reformatted.
 * Every load goes through getWallet, which runs on first layout, on pull-to-refresh, on each edit
 * in either search field and after a customer is added. Each response replaces walletList and
 * installs a fresh adapter. User_Id, User_Type and Type are read once in onCreate and shared by
 * all requests.
 */
package com.meldadex.GiftPoints;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldadex.Adapters.WalletAdapter;
import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.Helpers.Utils;
import com.meldadex.Models.WalletModel;
import com.meldadex.R;
import com.meldadex.WS.JsonParser;
import com.meldadex.WS.NetworkCall;
import com.meldadex.WS.Services;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransactionsActivity extends AppCompatActivity {

    @BindView(R.id.rvTransactions)
    RecyclerView rvTransactions;
    @BindView(R.id.swipeFeed)
    SwipeRefreshLayout swipeFeed;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.edtSearch1)
    EditText edtSearch1;
    @BindView(R.id.cardSearch)
    CardView cardSearch;
    @BindView(R.id.cardSearch1)
    CardView cardSearch1;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;

    /**
     * Replaced by a new list on each successful response rather than cleared, so an adapter from
     * an earlier load keeps its own list.
     */
    ArrayList<WalletModel> walletList = new ArrayList<>();
    String User_Id, User_Type, Type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        ButterKnife.bind(this);

        User_Id = getIntent().getStringExtra("User_Id");
        User_Type = getIntent().getStringExtra("User_Type");
        Type = getIntent().getStringExtra("Type");
        Utils.setStatusBarWhite(this);

        // Type must be non-null here. "Transactions" shows the second search card and the add
        // button. Any other value hides both and titles the screen as a passbook.
        if (Type.equals("Transactions")) {
            cardSearch1.setVisibility(View.VISIBLE);
            ivAdd.setVisibility(View.VISIBLE);
            tvTitle.setText(getResources().getString(R.string.customers));
            ivAdd.setOnClickListener(view -> showAddPopup());
        } else {
            cardSearch1.setVisibility(View.GONE);
            ivAdd.setVisibility(View.GONE);
            tvTitle.setText(getResources().getString(R.string.passbook));
        }

        // The first search card starts hidden and is toggled by the search icon. edtSearch1 sits
        // in cardSearch1, which is shown from the start in Transactions mode.
        cardSearch.setVisibility(View.GONE);
        rvTransactions.setHasFixedSize(true);
        rvTransactions.setLayoutManager(new LinearLayoutManager(this));
        setSwipe();

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Each character typed or deleted sends a new request with the trimmed text. Emptying
            // the field sends "", which switches the request back to the unfiltered list. Each
            // response sets the adapter when it arrives.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String query = edtSearch.getText().toString().trim();
                getWallet(false, query);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtSearch1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Same behaviour as edtSearch, so both fields feed the same getWallet query path.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String query = edtSearch1.getText().toString().trim();
                getWallet(false, query);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        Utils.closeKeyboard(this, edtSearch);
    }

    public void showAddPopup() {
        View popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_add_cust, null);
        // The dialog uses a full-screen theme with a transparent background, so only the popup
        // layout is drawn. Because setCancelable(false) is set, it closes only through ivClose or
        // a valid Add.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(popupView);

        EditText edtMobile = popupView.findViewById(R.id.edtMobile);

        popupView.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());

        popupView.findViewById(R.id.btnAdd).setOnClickListener(v -> {
            String mobileNo = edtMobile.getText().toString().trim();
            // As on the pay screen, only a trimmed length of exactly 10 is accepted. A shorter or
            // longer entry shows a toast and keeps the dialog open.
            if (mobileNo.length() != 10) {
                Utils.showToast(this, getResources().getString(R.string.enter_mobile_number));
            } else {
                dialog.dismiss();
                addCustomer(mobileNo);
            }
        });

        dialog.show();
    }

    private void setSwipe() {
        // Pull-to-refresh reloads the unfiltered list with progress_status false. The finally
        // blocks in getWallet stop the swipe spinner.
        swipeFeed.setOnRefreshListener(() -> getWallet(false, ""));

        // Posting defers the first load until the view is attached. This is the only startup load,
        // and it passes progress_status true, unlike the refresh and search calls.
        swipeFeed.post(() -> {
            swipeFeed.setRefreshing(false);
            getWallet(true, "");
        });

        swipeFeed.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @OnClick(R.id.ivSearch)
    void onSearchOpen() {
        if (cardSearch.getVisibility() == View.GONE) {
            cardSearch.setVisibility(View.VISIBLE);
        } else {
            cardSearch.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ivClose)
    void onCloseClick() {
        // A first tap on the close icon clears the text, which through the watcher reloads the
        // full list. A tap on an already empty field hides the card.
        if (edtSearch.getText().toString().length() != 0) {
            edtSearch.setText("");
        } else {
            cardSearch.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ivBack)
    void onBack() {
        onBackPressed();
    }

    private void addCustomer(String mobile) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Accesskey", Services.ACCESSKEY);
        params.put("Store_Id", new SharedPrefs(this).getStoreId());
        params.put("Mobile_No", mobile);

        // Only Status "1" triggers a reload of the list, while the server's Message is toasted for
        // every response that parses. Parse errors are printed and otherwise ignored.
        new NetworkCall(this, Services.ADD_CUSTOMER, params, new HashMap<String, String>(), true, (result, response_code) -> {
            try {
                JSONObject jobj = new JSONObject(result);
                String status = jobj.getString("Status");
                Utils.showToast(this, jobj.getString("Message"));

                if (status.equals("1")) {
                    getWallet(true, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void getWallet(boolean progress_status, String query) {
        // Transactions mode adds Store_Id from SharedPrefs and only ever asks for Recent or
        // Search. The other modes send no Store_Id.
        if (Type.equals("Transactions")) {
            HashMap<String, String> params = new HashMap<>();
            params.put("Accesskey", Services.ACCESSKEY);
            params.put("Store_Id", new SharedPrefs(this).getStoreId());
            params.put("User_Id", User_Id);
            params.put("User_Type", User_Type);
            // An empty query means Type "Recent" and any text means "Search". Search_Text is sent
            // in both cases and is empty for Recent.
            if (query.equals("")) {
                params.put("Type", "Recent");
            } else {
                params.put("Type", "Search");
            }
            params.put("Search_Text", query);

            new NetworkCall(this, Services.STORE_WALLET_CUST, params, new HashMap<String, String>(), progress_status, (result, response_code) -> {
                try {
                    JSONObject jobj = new JSONObject(result);
                    JSONArray jarr = jobj.getJSONArray("Wallet");
                    walletList = new ArrayList<>();
                    for (int i = 0; i < jarr.length(); i++) {
                        WalletModel wm = (WalletModel) JsonParser.parseJson(jarr.getJSONObject(i), new WalletModel());
                        walletList.add(wm);
                    }

                    // Every customer row uses the "Recent_ST" adapter mode, whether or not a
                    // search is active.
                    WalletAdapter walletAdapter = new WalletAdapter(this, walletList, "Recent_ST");
                    rvTransactions.setAdapter(walletAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // finally stops the refresh spinner even when parsing fails, for example when
                    // the response has no "Wallet" array.
                    swipeFeed.setRefreshing(false);
                }
            });
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("Accesskey", Services.ACCESSKEY);
            params.put("User_Id", User_Id);
            params.put("User_Type", User_Type);
            // For example, Type "Passbook" with an empty query sends "All", any other
            // non-Transactions Type sends "Recent", and any non-empty query sends "Search".
            if (query.equals("")) {
                if (Type.equals("Passbook")) {
                    params.put("Type", "All");
                } else {
                    params.put("Type", "Recent");
                }
            } else {
                params.put("Type", "Search");
            }
            params.put("Search_Text", query);

            new NetworkCall(this, Services.WALLET, params, new HashMap<String, String>(), progress_status, (result, response_code) -> {
                try {
                    JSONObject jobj = new JSONObject(result);
                    JSONArray jarr = jobj.getJSONArray("Wallet");
                    walletList = new ArrayList<>();
                    for (int i = 0; i < jarr.length(); i++) {
                        WalletModel wm = (WalletModel) JsonParser.parseJson(jarr.getJSONObject(i), new WalletModel());
                        // Created_At is rewritten for display from the 24-hour yyyy-MM-dd HH:mm:ss
                        // form into day, short month name, year and 12-hour time with AM/PM.
                        wm.Created_At = Utils.convertDate("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy hh:mm a", wm.Created_At);
                        walletList.add(wm);
                    }

                    WalletAdapter walletAdapter;
                    // The adapter mode mirrors the request: "All" only for an unfiltered Passbook,
                    // and "Recent" otherwise, including every search.
                    if (query.equals("")) {
                        if (Type.equals("Passbook")) {
                            walletAdapter = new WalletAdapter(this, walletList, "All");
                        } else {
                            walletAdapter = new WalletAdapter(this, walletList, "Recent");
                        }
                    } else {
                        walletAdapter = new WalletAdapter(this, walletList, "Recent");
                    }
                    rvTransactions.setAdapter(walletAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    swipeFeed.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same right-slide transition as the pay screen's back handling.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
