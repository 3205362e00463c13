/*
 * Shows one of several server-backed lists in a single RecyclerView, chosen by the "Type" string
 * in the launching Intent: product categories, notifications, updates, products, orders or store
 * configuration. onCreate reads the extras, hides the optional widgets and reveals only those the
 * chosen Type needs. onResume then wires pull-to-refresh and posts a first load. Each loader sends
 * a NetworkCall with the access key and ids, parses the named JSON array into models, replaces the
 * matching list field, installs a fresh adapter and stops the refresh spinner in a finally block.
 * On the Config screen, btnSave posts the config list back and closes the screen on success.
 */
package com.meldadex.General;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldadex.Adapters.ConfigAdapter;
import com.meldadex.Adapters.NotificationAdapter;
import com.meldadex.Adapters.OrdersAdapter;
import com.meldadex.Adapters.ProductCategoryAdapter;
import com.meldadex.Adapters.ProductsAdapter;
import com.meldadex.Adapters.TableQRAdapter;
import com.meldadex.Adapters.UpdatesAdapter;
import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.Helpers.Utils;
import com.meldadex.Models.ConfigModel;
import com.meldadex.Models.NotificationModel;
import com.meldadex.Models.OrderModel;
import com.meldadex.Models.ProductCategoryModel;
import com.meldadex.Models.ProductsModel;
import com.meldadex.Models.TableQRModel;
import com.meldadex.Models.UpdatesModel;
import com.meldadex.R;
import com.meldadex.WS.JsonParser;
import com.meldadex.WS.NetworkCall;
import com.meldadex.WS.Services;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity {

    /**
     * Screen selector read from the Intent extra and compared in every switch here. It must not be
     * null, because switching on a null String throws NullPointerException.
     */
    String Type;
    String User_Id;
    String User_Type;
    /**
     * Each loader assigns a new list to its field on every response rather than clearing the old
     * one, so an adapter built earlier keeps its own list object.
     */
    ArrayList<ProductCategoryModel> productCategoryList = new ArrayList<>();
    ArrayList<TableQRModel> tableQRList = new ArrayList<>();
    ArrayList<NotificationModel> notificationList = new ArrayList<>();
    ArrayList<UpdatesModel> updateList = new ArrayList<>();
    ArrayList<ProductsModel> productsList = new ArrayList<>();
    ArrayList<OrderModel> orderList = new ArrayList<>();
    /**
     * Index 0 holds a locally built welcome-message entry ahead of the server rows, and the save
     * handler serialises this list in order.
     */
    ArrayList<ConfigModel> configList = new ArrayList<>();

    //Widgets
    @BindView(R.id.swipeFeed)
    SwipeRefreshLayout swipeFeed;
    @BindView(R.id.rvNotification)
    RecyclerView rvNotification;
    @BindView(R.id.cardUpdates)
    CardView cardUpdates;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvShare)
    TextView tvShare;
    @BindView(R.id.tvConfigTitle)
    TextView tvConfigTitle;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.tabOrders)
    TabLayout tabOrders;
    @BindView(R.id.cardCategory)
    CardView cardCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        Utils.setStatusBarWhite(this);
        // Type, User_Id and User_Type come from the launching Intent; cardCategory's handler sets
        // the same three extras when it relaunches this activity.
        Type = getIntent().getStringExtra("Type");
        User_Id = getIntent().getStringExtra("User_Id");
        User_Type = getIntent().getStringExtra("User_Type");
        rvNotification.setHasFixedSize(true);
        rvNotification.setLayoutManager(new LinearLayoutManager(this));

        // Every optional widget starts hidden, and the Type switch below turns on only what that
        // screen uses, so a new screen must make its widgets visible there.
        cardUpdates.setVisibility(View.GONE);
        btnSave.setVisibility(View.GONE);
        tvConfigTitle.setVisibility(View.GONE);
        tabOrders.setVisibility(View.GONE);
        cardCategory.setVisibility(View.GONE);
        // Maps this screen's Type to the Type extra for AddUpdatesActivity: Product_Category stays
        // Product_Category, Updates becomes Add_Updates and Products becomes Add_Products; any
        // other Type does nothing on tap.
        cardUpdates.setOnClickListener(v -> {
            switch (Type){
                case "Product_Category":
                    Intent intent = new Intent(this, AddUpdatesActivity.class);
                    intent.putExtra("Type", "Product_Category");
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    break;
                case "Updates":
                    intent = new Intent(this, AddUpdatesActivity.class);
                    intent.putExtra("Type", "Add_Updates");
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    break;
                case "Products":
                    intent = new Intent(this, AddUpdatesActivity.class);
                    intent.putExtra("Type", "Add_Products");
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    break;
            }
        });
        // Opens another instance of this activity in Product_Category mode, taking user type and
        // id from SharedPrefs rather than from this screen's own extras.
        cardCategory.setOnClickListener(v -> {
            Intent intent = new Intent(this, NotificationActivity.class);
            intent.putExtra("User_Type", new SharedPrefs(this).getUserType());
            intent.putExtra("User_Id", new SharedPrefs(this).getUserId());
            intent.putExtra("Type", "Product_Category");
            startActivity(intent);
            overridePendingTransition(R.anim.enter, R.anim.exit);
        });
        // Sets the header text and visible widgets per Type; an unknown Type gets an empty title,
        // and setSwipe has no loader for it either.
        switch (Type) {
            case "Product_Category":
                tvShare.setHint(R.string.add_product_category);
                cardUpdates.setVisibility(View.VISIBLE);
                tvTitle.setText(R.string.manage_category);
                break;
            case "Notification":
                tvTitle.setText(R.string.notification);
                break;
            case "Updates":
                tvShare.setHint(R.string.add_new_up_here);
                cardUpdates.setVisibility(View.VISIBLE);
                tvTitle.setText(R.string.updates);
                break;
            case "Products":
                tvShare.setHint(R.string.add_new_pro_here);
                cardUpdates.setVisibility(View.VISIBLE);
                cardCategory.setVisibility(View.VISIBLE);
                tvTitle.setText(R.string.products);
                break;
            case "Orders":
                // Tab order matters because getOrders maps position 0 to Active and every other
                // position to Past.
                tabOrders.addTab(tabOrders.newTab().setText(R.string.active_orders));
                tabOrders.addTab(tabOrders.newTab().setText(R.string.past_orders));
                tabOrders.setVisibility(View.VISIBLE);
                tvTitle.setText(R.string.orders);

                // Only a newly selected tab reloads, with no blocking dialog; reselecting the
                // current tab does nothing. The first addTab has already selected tab 0 before
                // this listener exists, so building the tabs starts no fetch.
                tabOrders.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        getOrders(false);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });
                break;
            case "Config":
                tvTitle.setText(R.string.configuration);
                btnSave.setVisibility(View.VISIBLE);
                break;
            default:
                tvTitle.setText("");
                break;
        }
        // Builds indexed form keys from configList. For example, two entries yield Config_Id[0],
        // Config_Id[1], Config_Value[0] and so on: five keys per entry plus Accesskey, User_Id and
        // Store_Id. Values are read from the ConfigModel objects at click time, and an empty list
        // sends only the three fixed keys.
        btnSave.setOnClickListener(v ->{
            HashMap<String, String> param = new HashMap<>();
            param.put("Accesskey", Services.ACCESSKEY);
            param.put("User_Id", User_Id);
            param.put("Store_Id", new SharedPrefs(this).getStoreId());
            for(int i = 0; i<configList.size(); i++) {
                ConfigModel configModel = configList.get(i);
                param.put("Config_Id[" + i + "]", configModel.Config_Id);
                param.put("Config_Value[" + i + "]", configModel.Config_Value);
                param.put("Config_Col[" + i + "]", configModel.Config_Col);
                param.put("Config_Key[" + i + "]", configModel.Config_Key);
                param.put("Config_Enable[" + i + "]", configModel.Config_Enable);
            }
            updateConfig(param);
        });
    }

    /**
     * setSwipe runs on every resume, not only after create, so returning from AddUpdatesActivity
     * reloads the list with the dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setSwipe();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit animation; the back arrow and a successful config save both go
        // through here.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * Registers the pull-to-refresh loader, which passes false as isDialog so that the swipe
     * spinner shows progress. It then posts an immediate load that passes true. Posting defers
     * that first load until the view's queued work has run.
     */
    private void setSwipe() {
        swipeFeed.setOnRefreshListener(() -> {
            switch (Type) {
                case "Product_Category":
                    getProductCategory(false);
                    break;
                case "Notification":
                    getNotification(false);
                    break;
                case "Updates":
                    getUpdates(false);
                    break;
                case "Products":
                    getProducts(false);
                    break;
                case "Orders":
                    getOrders(false);
                    break;
                case "Config":
                    getConfigs(false);
                    break;
            }
        });

        swipeFeed.post(() -> {
            // Keeps the swipe spinner off for the initial load, which passes true as isDialog
            // instead.
            swipeFeed.setRefreshing(false);
            switch (Type) {
                case "Product_Category":
                    getProductCategory(true);
                    break;
                case "Notification":
                    getNotification(true);
                    break;
                case "Updates":
                    getUpdates(true);
                    break;
                case "Products":
                    getProducts(true);
                    break;
                case "Orders":
                    getOrders(true);
                    break;
                case "Config":
                    getConfigs(true);
                    break;
            }
        });
        swipeFeed.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @OnClick(R.id.ivBack)
    void onBack() {
        onBackPressed();
    }

    /**
     * Takes both user and store id from SharedPrefs, unlike the other loaders, which send the
     * User_Id extra.
     */
    private void getProductCategory(boolean isDialog) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        params.put("Accesskey", Services.ACCESSKEY);
        params.put("User_Id", new SharedPrefs(this).getUserId());
        params.put("Store_Id", new SharedPrefs(this).getStoreId());

        new NetworkCall(this, Services.PRODUCT_CATEGORY, params, headers, isDialog, (response, status) -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // If the response lacks this array, the code jumps to the catch, so the previous
                // list and adapter stay on screen; the finally still stops the spinner. The other
                // loaders behave the same way.
                JSONArray jsonArray = jsonObject.getJSONArray("Product_Category");
                productCategoryList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // JsonParser fills the fresh model from the object's fields and returns it as
                    // a general type, hence the cast.
                    ProductCategoryModel model = (ProductCategoryModel) JsonParser.parseJson(jsonArray.getJSONObject(i), new ProductCategoryModel());
                    productCategoryList.add(model);
                }
                ProductCategoryAdapter adapter = new ProductCategoryAdapter(this, productCategoryList);
                rvNotification.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                swipeFeed.setRefreshing(false);
            }
        });
    }

    /**
     * Follows the same pattern as getProductCategory against the Table_QR array, shown through
     * TableQRAdapter in the shared RecyclerView.
     */
    private void getTableQR(boolean isDialog) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        params.put("Accesskey", Services.ACCESSKEY);
        params.put("User_Id", new SharedPrefs(this).getUserId());
        params.put("Store_Id", new SharedPrefs(this).getStoreId());

        new NetworkCall(this, Services.TABLE_QR, params, headers, isDialog, (response, status) -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("Table_QR");
                tableQRList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    TableQRModel model = (TableQRModel) JsonParser.parseJson(jsonArray.getJSONObject(i), new TableQRModel());
                    tableQRList.add(model);
                }
                TableQRAdapter adapter = new TableQRAdapter(this, tableQRList);
                rvNotification.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                swipeFeed.setRefreshing(false);
            }
        });
    }

    private void getNotification(boolean isDialog) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        params.put("Accesskey", Services.ACCESSKEY);
        // Sends only Accesskey and the User_Id extra, with no Store_Id.
        params.put("User_Id", User_Id);

        new NetworkCall(this, Services.NOTIFICATION, params, headers, isDialog, (response, status) -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("Notification");
                notificationList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    NotificationModel model = (NotificationModel) JsonParser.parseJson(jsonArray.getJSONObject(i), new NotificationModel());
                    // Reformats from 24-hour year-month-day form to day, abbreviated month, year
                    // and 12-hour time with AM/PM. An empty result from Utils.convertDate keeps
                    // the raw server string.
                    String tmpDate = Utils.convertDate("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy hh:mm a", model.Notification_Created_At);
                    if(tmpDate.equals(""))
                        model.Notification_Created_At = model.Notification_Created_At;
                    else
                        model.Notification_Created_At = tmpDate;
                    notificationList.add(model);
                }
                NotificationAdapter adapter = new NotificationAdapter(this, notificationList);
                rvNotification.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                swipeFeed.setRefreshing(false);
            }
        });
    }

    private void getUpdates(boolean isDialog) {
        HashMap<String, String> param = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        param.put("Accesskey", Services.ACCESSKEY);
        // Sends the User_Id extra but the store id from SharedPrefs.
        param.put("User_Id", User_Id);
        param.put("Store_Id", new SharedPrefs(this).getStoreId());

        new NetworkCall(this, Services.UPDATES, param, headers, isDialog, (response, status) -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("Updates");
                updateList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    UpdatesModel updatesModel = (UpdatesModel) JsonParser.parseJson(jsonArray.getJSONObject(i), new UpdatesModel());
                    updateList.add(updatesModel);
                }
                UpdatesAdapter adapter = new UpdatesAdapter(this, updateList);
                rvNotification.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                swipeFeed.setRefreshing(false);
            }
        });
    }

    private void getProducts(boolean isDialog) {
        HashMap<String, String> param = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        param.put("Accesskey", Services.ACCESSKEY);
        param.put("User_Id", User_Id);
        param.put("Store_Id", new SharedPrefs(this).getStoreId());

        new NetworkCall(this, Services.PRODUCTS, param, headers, isDialog, (response, status) -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("Products");
                productsList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    ProductsModel productsModel = (ProductsModel) JsonParser.parseJson(jsonArray.getJSONObject(i), new ProductsModel());
                    productsList.add(productsModel);
                }
                // ProductsAdapter receives false as its third argument on this screen.
                ProductsAdapter adapter = new ProductsAdapter(this, productsList, false);
                rvNotification.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                swipeFeed.setRefreshing(false);
            }
        });
    }

    private void getOrders(boolean isDialog) {
        // Reads the selected tab before the call: 0 sends Type=Active, and any other value,
        // including -1 when no tab is selected, sends Type=Past.
        int position = tabOrders.getSelectedTabPosition();
        HashMap<String, String> param = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        param.put("Accesskey", Services.ACCESSKEY);
        param.put("User_Id", User_Id);
        param.put("Store_Id", new SharedPrefs(this).getStoreId());
        param.put("Type", position == 0 ? "Active" : "Past");

        new NetworkCall(this, Services.ORDERS, param, headers, isDialog, (response, status) -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("Orders");
                orderList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject order = jsonArray.getJSONObject(i);
                    OrderModel model = (OrderModel) JsonParser.parseJson(order, new OrderModel());
                    // Every order must carry its own Products array; if one lacks it, the whole
                    // response is dropped through the catch and the previous adapter stays.
                    JSONArray products = order.getJSONArray("Products");
                    ArrayList<ProductsModel> list = new ArrayList<>();
                    for(int j = 0; j<products.length(); j++) {
                        list.add((ProductsModel) JsonParser.parseJson(products.getJSONObject(j), new ProductsModel()));
                    }
                    // Attaches the parsed products to the order so that OrdersAdapter gets each
                    // order with its items.
                    model.productList = list;
                    orderList.add(model);
                }
                OrdersAdapter adapter = new OrdersAdapter(this, orderList);
                rvNotification.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                swipeFeed.setRefreshing(false);
            }
        });
    }

    private void updateConfig(HashMap<String, String> param){
        // Always passes true as isDialog and sends an empty header map.
        new NetworkCall(this, Services.UPDATE_STORE_CONFIG, param, new HashMap<>(), true, (response, status) ->{
            try{
                JSONObject jsonObject = new JSONObject(response);
                String Status = jsonObject.getString("Status");
                String Message = jsonObject.getString("Message");
                // The server's Message is toasted whatever the outcome, and only Status "1" closes
                // the screen. There is no finally here because the save does not use the swipe
                // spinner.
                Utils.showToast(this, Message);
                if(Status.equals("1")){
                    onBackPressed();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        });
    }

    private void getConfigs(boolean isDialog){
        HashMap<String, String> param = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        param.put("Accesskey", Services.ACCESSKEY);
        param.put("User_Id", User_Id);
        param.put("Store_Id", new SharedPrefs(this).getStoreId());

        new NetworkCall(this, Services.STORE_CONFIG, param, headers, isDialog, (response, status) -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("Store_Config");
                configList = new ArrayList<>();
                // Prepends a welcome-message entry built from a string resource, with Config_Id 0
                // and Config_Enable 1. After a successful parse, configList therefore holds one
                // more entry than the server array, and save posts this entry at index 0.
                ConfigModel welcomeMsg = new ConfigModel();
                welcomeMsg.Config_Col = "Welcome_Message1";
                welcomeMsg.Config_Value = getResources().getString(R.string.wel_tiny_con);
                welcomeMsg.Config_Enable = "1";
                welcomeMsg.Config_Key = "Welcome Message";
                welcomeMsg.Config_Id = "0";
                configList.add(welcomeMsg);
                for (int i = 0; i < jsonArray.length(); i++) {
                    ConfigModel configModel = (ConfigModel) JsonParser.parseJson(jsonArray.getJSONObject(i), new ConfigModel());
                    configList.add(configModel);
                }
                ConfigAdapter adapter = new ConfigAdapter(this, configList);
                rvNotification.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                swipeFeed.setRefreshing(false);
            }
        });
    }
}
