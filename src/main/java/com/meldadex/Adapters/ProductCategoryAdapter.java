/*
 * Lists product categories by name and lets the user open or delete each one. Tapping a row starts
 * AddUpdatesActivity with Type "Product_Category" and that row's Product_Category_Id. Tapping the
 * delete icon asks for confirmation, then calls deleteCategory, which sends a delete request and
 * drops the row from dataList on success. The list given to the constructor is kept by reference,
 * so removals also change the caller's list.
 */
package com.meldadex.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldadex.General.AddUpdatesActivity;
import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.Helpers.Utils;
import com.meldadex.Models.ProductCategoryModel;
import com.meldadex.R;
import com.meldadex.WS.NetworkCall;
import com.meldadex.WS.Services;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ProductCategoryAdapter extends RecyclerView.Adapter<ProductCategoryAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<ProductCategoryModel> dataList;

    public ProductCategoryAdapter(Context context, ArrayList<ProductCategoryModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ProductCategoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.product_price_item, parent, false);
        return new ProductCategoryAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductCategoryAdapter.MyViewHolder holder, final int position) {
        ProductCategoryModel model = dataList.get(position);

        // The category name goes into the view bound as tvPoints.
        holder.tvPoints.setText(model.Product_Category_Name);


        // Reads the id from dataList at tap time using the bind-time position. The enter and exit
        // animation needs context to be an Activity.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, AddUpdatesActivity.class);
            intent.putExtra("Type", "Product_Category");
            intent.putExtra("Product_Category_Id", dataList.get(position).Product_Category_Id);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.enter, R.anim.exit);
        });

        // Only the positive button of the alert deletes; the negative button just closes it.
        holder.ivDelete.setOnClickListener(view -> {
            String title = context.getResources().getString(R.string.manage_category);
            String message = context.getResources().getString(R.string.delete_pro_cate_msg);
            Utils.showAlert(context, message, title, (dialog, which) -> {
                dialog.dismiss();
                deleteCategory(position);
            }, (dialog, which) -> dialog.dismiss());
        });


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Sends the stored user and store ids along with the category id. On Status "1" the row is
     * removed from dataList and the list redrawn. Any other status shows the message in an alert.
     * Parse errors show a retry message.
     */
    private void deleteCategory(int position) {
        HashMap<String, String> paramData = new HashMap<>();
        paramData.put("Accesskey", Services.ACCESSKEY);
        // The user and store ids come from SharedPrefs, not from the row.
        paramData.put("User_Id", new SharedPrefs(context).getUserId());
        paramData.put("Store_Id", new SharedPrefs(context).getStoreId());
        paramData.put("Type", "Delete");
        paramData.put("Product_Category_Id", dataList.get(position).Product_Category_Id);
        new NetworkCall(context, Services.ADD_PRODUCT_CATEGORY, paramData, new HashMap<>(), true, (serverResponse, responseCode) -> {
            try {
                JSONObject object = new JSONObject(serverResponse);
                String status = object.getString("Status");
                String message = object.getString("Message");
                // The toast appears for every parsed reply, so a refused delete shows the message
                // twice: once as a toast and once in the alert below.
                Utils.showToast(context, message);

                if (status.equals("1")) {
                    dataList.remove(position);
                    // notifyDataSetChanged redraws all rows, so each listener is re-created with
                    // its new position after the removal.
                    notifyDataSetChanged();

                } else {
                    Utils.showAlert(context, message, context.getResources().getString(R.string.manage_category));
                }

            } catch (Exception e) {
                e.printStackTrace();
                Utils.showToast(context, context.getString(R.string.error_try_again));
            }
        });

    }

    /**
     * Row views for product_price_item, filled by ButterKnife.bind.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvPoints)
        TextView tvPoints;
        @BindView(R.id.ivDelete)
        ImageView ivDelete;


        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
