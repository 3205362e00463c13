/*
 * Shows products in a RecyclerView, with one products_item row per ProductsModel in the caller's
 * list. isOrder picks the row mode. Order rows show a quantity and no delete icon. Other rows show
 * the delete icon only to the product's owner and open the updates screen on tap. Deleting asks
 * for confirmation, sends a Delete_Products request through NetworkCall, and on success removes
 * the item from the list and redraws. The adapter keeps the caller's list reference, so a removal
 * here also changes the caller's list.
 */
package com.meldadex.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldadex.General.AddUpdatesActivity;
import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.Helpers.Utils;
import com.meldadex.Models.ProductsModel;
import com.meldadex.R;
import com.meldadex.WS.NetworkCall;
import com.meldadex.WS.Services;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<ProductsModel> dataList;
    /**
     * Fixed at construction; true means order mode: quantity shown, delete hidden, and no tap
     * action on the row.
     */
    private boolean isOrder;

    public ProductsAdapter(Context context, ArrayList<ProductsModel> dataList, boolean isOrder) {
        this.context = context;
        this.dataList = dataList;
        this.isOrder = isOrder;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.products_item, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        ProductsModel model = dataList.get(position);

        // An empty image name hides the image. Otherwise the base URL is joined to the name, so
        // "a.jpg" loads PRODUCTS_IMAGE_URL + "a.jpg", with def_img shown as the thumbnail while it
        // loads.
        if (model.Product_Image.equals("")) {
            holder.ivProduct.setVisibility(View.GONE);
        } else {

            // Both branches set visibility because a recycled holder keeps whatever state it had
            // for the row it showed before.
            holder.ivProduct.setVisibility(View.VISIBLE);
            Glide.with(context).load(Services.PRODUCTS_IMAGE_URL + model.Product_Image)
                    .thumbnail(Glide.with(context).load(R.drawable.def_img)).into(holder.ivProduct);

        }

        holder.tvPostDesc.setText(model.Product_Name);

        // The price text is set even when Price is empty, and then hidden just below. Without that
        // step the row would show only the currency and a space.
        holder.tvPrice.setText(Services.CURRENCY + " " + model.Price);

        if (model.Price.equals("")) {
            holder.tvPrice.setVisibility(View.GONE);
        } else {
            holder.tvPrice.setVisibility(View.VISIBLE);
        }

        if (isOrder) {

            holder.ivDelete.setVisibility(View.GONE);

            holder.tvQTY.setVisibility(View.VISIBLE);
            // The label is the qty string resource, then " : ", then model.Qty.
            holder.tvQTY.setText(context.getResources().getString(R.string.qty) + " : " + model.Qty);

        } else {

            // The icon is visible only when the user id stored in SharedPrefs equals the product's
            // _User_Id. The click listener below is attached either way, but a GONE view cannot be
            // tapped.
            if (new SharedPrefs(context).getUserId().equals(model._User_Id)) {
                holder.ivDelete.setVisibility(View.VISIBLE);
            } else {
                holder.ivDelete.setVisibility(View.GONE);
            }

            holder.tvQTY.setVisibility(View.GONE);

            holder.ivDelete.setOnClickListener(v -> {

                String title = context.getResources().getString(R.string.delete_pro);
                String msg = context.getResources().getString(R.string.delete_pro_msg);

                // The positive button dismisses the dialog and starts the delete. The negative
                // button only dismisses it.
                Utils.showAlert(context, msg, title, (dialog, which) -> {
                    dialog.dismiss();
                    deleteProduct(position);
                }, (dialog, which) -> {
                    dialog.dismiss();
                });

            });


            holder.layoutUpdates.setOnClickListener(view -> {

                if (!isOrder) {
                    // Opens AddUpdatesActivity with Type "Add_Products" and this row's Product_Id.
                    // The cast on the following line requires context to be an Activity.
                    Intent intent = new Intent(context, AddUpdatesActivity.class);
                    intent.putExtra("Type", "Add_Products");
                    intent.putExtra("Product_Id", dataList.get(position).Product_Id);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.enter, R.anim.exit);
                }

            });

        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the list, so a successful deleteProduct lowers it by one.
        return dataList.size();
    }

    /**
     * The fields are filled by ButterKnife.bind through ProductsAdapter$MyViewHolder_ViewBinding
     * and must be package-visible for it to assign them.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvPostDesc)
        TextView tvPostDesc;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.tvQTY)
        TextView tvQTY;
        @BindView(R.id.layoutUpdates)
        LinearLayout layoutUpdates;
        @BindView(R.id.ivDelete)
        ImageView ivDelete;
        @BindView(R.id.ivProduct)
        ImageView ivProduct;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Posts a form to Services.ADD_UPDATES with the access key, the user and store ids from
     * SharedPrefs, the type and the product id. The callback parses the reply's Status and
     * Message. Status "1" shows a toast and removes the row. Any other value shows Message in an
     * alert titled with the updates string. Exceptions from a missing key or bad JSON are caught
     * and printed.
     */
    private void deleteProduct(int position) {

        HashMap<String, String> params = new HashMap<>();
        params.put("Accesskey", Services.ACCESSKEY);
        params.put("User_Id", new SharedPrefs(context).getUserId());
        params.put("Store_Id", new SharedPrefs(context).getStoreId());
        params.put("Type", "Delete_Products");
        params.put("Product_Id", dataList.get(position).Product_Id);

        new NetworkCall(context, Services.ADD_UPDATES, params, new HashMap<String, String>(), true, (result, status) -> {

            try {

                JSONObject rootObject = new JSONObject(result);

                String Status = rootObject.getString("Status");
                String Message = rootObject.getString("Message");

                if (Status.equals("1")) {

                    Utils.showToast(context, Message);

                    dataList.remove(position);
                    // Every row is rebound, so each row's click listeners capture its new position
                    // after the removal.
                    notifyDataSetChanged();

                } else {
                    Utils.showAlert(context, Message, context.getResources().getString(R.string.updates));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        });

    }

}
