/*
 * Shows one order passed in as the "Order" extra and lets the store change its status. onCreate
 * fills the header views and product list, colours the status text and preselects the matching
 * entry in the status spinner. Picking a different entry opens a confirmation dialog. On confirm,
 * updateOrder sends the new status and closes the screen when the server replies with Status "1".
 * The isFirst flag means only selections after the first callback reach the dialog.
 */
package com.meldadex.StoreOffer;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldadex.Adapters.ProductsAdapter;
import com.meldadex.Helpers.Utils;
import com.meldadex.Models.OrderModel;
import com.meldadex.R;
import com.meldadex.WS.NetworkCall;
import com.meldadex.WS.Services;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class OrderDetailsActivity extends AppCompatActivity {

    @BindView(R.id.tvOrderId)
    TextView tvOrderId;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvItems)
    TextView tvItems;
    @BindView(R.id.rvProducts)
    RecyclerView rvProducts;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.spStatus)
    Spinner spStatus;

    OrderModel orderModel;
    // Skips the callback fired by the initial spinner selection
    boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);

        orderModel = (OrderModel) getIntent().getSerializableExtra("Order");
        ButterKnife.bind(this);
        Utils.setStatusBarWhite(this);

        rvProducts.setHasFixedSize(true);
        rvProducts.setLayoutManager(new LinearLayoutManager(this));
        rvProducts.setNestedScrollingEnabled(false);
        ProductsAdapter adapter = new ProductsAdapter(this, orderModel.productList, true);
        rvProducts.setAdapter(adapter);

        tvOrderId.setText("#" + orderModel.Order_Id);
        tvDate.setText(orderModel.Order_Created_At);
        tvTotal.setText(Services.CURRENCY + " " + orderModel.Total);
        tvOrderStatus.setText(orderModel.Order_Status);

        // tvItems is hidden when Items is empty, but its text is set in both cases.
        if (orderModel.Items.equals("")) tvItems.setVisibility(View.GONE);
        else tvItems.setVisibility(View.VISIBLE);
        tvItems.setText(orderModel.Items);

        tvAddress.setText(getResources().getString(R.string.addr) + " - " + orderModel.Address);
        if (orderModel.Address.equals("")) tvAddress.setVisibility(View.GONE);
        else tvAddress.setVisibility(View.VISIBLE);

        // When the customer's name is empty, the mobile number is shown instead.
        if (orderModel.Name.equals("")) tvName.setText(orderModel.Mobile_No);
        else tvName.setText(orderModel.Name);

        spStatus.setVisibility(View.VISIBLE);
        // position indexes the spinner list built below: Pending 0, Accepted 1, Rejected 2,
        // Delivered 3. Any other status falls back to 0 with black text.
        int position = 0;

        switch (orderModel.Order_Status) {
            case "Pending":
                tvOrderStatus.setTextColor(getResources().getColor(R.color.c3));
                position = 0;
                break;
            case "Accepted":
                tvOrderStatus.setTextColor(getResources().getColor(R.color.green1));
                position = 1;
                break;
            case "Rejected":
                tvOrderStatus.setTextColor(getResources().getColor(R.color.red_dark));
                position = 2;
                break;
            case "Delivered":
                tvOrderStatus.setTextColor(getResources().getColor(R.color.sky));
                position = 3;
                // Delivered orders hide the spinner, so their status cannot be changed from this
                // screen.
                spStatus.setVisibility(View.GONE);
                break;
            default:
                tvOrderStatus.setTextColor(getResources().getColor(R.color.black));
                position = 0;
                break;
        }

        List<String> list = new ArrayList<>();
        list.add("Pending");
        list.add("Accepted");
        list.add("Rejected");
        list.add("Delivered");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.sp_item1, list);
        spStatus.setAdapter(dataAdapter);
        // The initial selection still produces one onItemSelected call once the spinner is laid
        // out, and isFirst absorbs that call.
        spStatus.setSelection(position);

        spStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (isFirst) {
                    isFirst = false;
                } else {
                    String title = getResources().getString(R.string.order_details);
                    // Adding 1 maps positions 0–3 to cases 1–4. For example, choosing "Rejected"
                    // (position 2) gives case 3, the order_msg2 text and an update to "Rejected".
                    switch (position + 1) {
                        case 1:
                            String msg = getResources().getString(R.string.order_msg);
                            // The confirm button dismisses the dialog and sends the update; the
                            // other button only dismisses it.
                            Utils.showAlert(OrderDetailsActivity.this, msg, title, (dialog, which) -> {
                                dialog.dismiss();
                                updateOrder("Pending");
                            }, (dialog, which) -> dialog.dismiss());
                            break;
                        case 2:
                            msg = getResources().getString(R.string.order_msg1);
                            Utils.showAlert(OrderDetailsActivity.this, msg, title, (dialog, which) -> {
                                dialog.dismiss();
                                updateOrder("Accepted");
                            }, (dialog, which) -> dialog.dismiss());
                            break;
                        case 3:
                            msg = getResources().getString(R.string.order_msg2);
                            Utils.showAlert(OrderDetailsActivity.this, msg, title, (dialog, which) -> {
                                dialog.dismiss();
                                updateOrder("Rejected");
                            }, (dialog, which) -> dialog.dismiss());
                            break;
                        case 4:
                            msg = getResources().getString(R.string.order_msg3);
                            Utils.showAlert(OrderDetailsActivity.this, msg, title, (dialog, which) -> {
                                dialog.dismiss();
                                updateOrder("Delivered");
                            }, (dialog, which) -> dialog.dismiss());
                            break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @OnClick(R.id.ivBack)
    void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * Posts the new status with the order id and toasts the server's message whatever the result.
     * Status "1" closes the screen through onBackPressed, reusing its slide-out animation. A parse
     * failure is printed and the screen stays open.
     */
    private void updateOrder(String status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Accesskey", Services.ACCESSKEY);
        map.put("Order_Status", status);
        map.put("Order_Id", orderModel.Order_Id);

        new NetworkCall(this, Services.ORDER_UPDATE, map, new HashMap<>(), true, (result, responseCode) -> {
            try {
                JSONObject object = new JSONObject(result);
                String Status = object.getString("Status");
                String Message = object.getString("Message");

                Utils.showToast(this, Message);

                if (Status.equals("1")) {
                    onBackPressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
