/*
 * Shows an editable list of add-on name and price rows and keeps the backing list in step with
 * what the user types. Each bound row writes its field text back into its model through text
 * watchers. Its close icon either drops the row locally or, after a confirmation dialog, asks the
 * server to delete it through deleteAddOn. The list passed to the constructor is held by
 * reference, so the caller sees every edit and removal made here.
 */
package com.meldadex.Adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.Helpers.Utils;
import com.meldadex.Models.AddOnItemModel;
import com.meldadex.R;
import com.meldadex.WS.NetworkCall;
import com.meldadex.WS.Services;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AddOnAdapter extends RecyclerView.Adapter<AddOnAdapter.MyViewHolder> {
    private Context context;
    /**
     * Shared with the caller; edits, removals and getItemCount all act on this same list.
     */
    private ArrayList<AddOnItemModel> dataList;

    public AddOnAdapter(Context _context, ArrayList<AddOnItemModel> _dataList) {
        context = _context;
        dataList = _dataList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.addon_add_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // Both fields are filled from the model before the new watchers below are attached, so
        // this bind's own setText calls do not reach them.
        AddOnItemModel itemModel = dataList.get(position);
        holder.edtAddOn.setText(itemModel.Addon_Item_Name);
        holder.edtAddOnPrice.setText(itemModel.Addon_Item_Price);

        holder.edtAddOnPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the whole field text into the model on every keystroke, at the row's
                // current position. The set call stores the same object back at the same index.
                dataList.get(holder.getAdapterPosition()).Addon_Item_Price = holder.edtAddOnPrice.getText().toString();
                dataList.set(holder.getAdapterPosition(), dataList.get(holder.getAdapterPosition()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        holder.edtAddOn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same scheme as the price watcher: the whole name text is copied into the model
                // at the row's current adapter position.
                dataList.get(holder.getAdapterPosition()).Addon_Item_Name = holder.edtAddOn.getText().toString();
                dataList.set(holder.getAdapterPosition(), dataList.get(holder.getAdapterPosition()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        holder.ivClose.setOnClickListener(view -> {
            // An id of "0" takes the local path: the row is removed from the list with no server
            // call and no confirmation.
            if (dataList.get(holder.getAdapterPosition()).Addon_Item_Id.equals("0")) {
                dataList.remove(holder.getAdapterPosition());
                notifyDataSetChanged();
            } else {
                String titleString = context.getResources().getString(R.string.addon);
                String msgString = context.getResources().getString(R.string.delete_addon_msg);
                Utils.showAlert(context, msgString, titleString,
                        (dialog, which) -> {
                            dialog.dismiss();
                            // The position is read again when the user confirms, so it reflects
                            // any rows removed while the dialog was open.
                            deleteAddOn(holder.getAdapterPosition());
                        },
                        (dialog, which) -> {
                            dialog.dismiss();
                        });
            }

        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Sends a Delete_Addon request to the ADD_PRODUCT service for the add-on at position, along
     * with the access key, user id and store id. Only a response whose Status is "1" removes the
     * row. Other statuses show the returned Message in an alert. A reply that is not JSON or lacks
     * Status or Message is only logged, and the list stays as it was.
     */
    private void deleteAddOn(int position) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Accesskey", Services.ACCESSKEY);
        params.put("User_Id", new SharedPrefs(context).getUserId());
        params.put("Store_Id", new SharedPrefs(context).getStoreId());
        params.put("Type", "Delete_Addon");
        params.put("Addon_Item_Id", dataList.get(position).Addon_Item_Id);

        HashMap<String, String> images = new HashMap<String, String>();

        new NetworkCall(context, Services.ADD_PRODUCT, params, images, true,
                (response, responseCode) -> {
                    try {
                        JSONObject objJSONObject = new JSONObject(response);
                        String statusString = objJSONObject.getString("Status");
                        String messageString = objJSONObject.getString("Message");
                        if (statusString.equals("1")) {
                            Utils.showToast(context, messageString);
                            // Removes by the index captured when the request was sent, not by the
                            // add-on id.
                            dataList.remove(position);
                            notifyDataSetChanged();
                        } else {
                            Utils.showAlert(context, messageString, context.getResources().getString(R.string.updates));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }


    /**
     * Row holder whose three view fields are filled by the generated binding class when
     * ButterKnife.bind runs in the constructor.
     */
    static
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.edtAddOn)
        EditText edtAddOn;
        @BindView(R.id.edtAddOnPrice)
        EditText edtAddOnPrice;
        @BindView(R.id.ivClose)
        ImageView ivClose;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
