/*
 * Lists posted updates and lets their author remove one. Each bind compares the signed-in user id
 * from SharedPrefs with the item's _User_Id to show or hide the delete icon. A confirmed delete
 * goes to deleteUpdate, which posts a Delete_Updates request. When the server answers Status "1",
 * it drops the item from dataList and refreshes the list.
 */
package com.meldadex.Adapters;

import android.content.Context;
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

import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.Helpers.Utils;
import com.meldadex.Models.UpdatesModel;
import com.meldadex.R;
import com.meldadex.WS.NetworkCall;
import com.meldadex.WS.Services;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class UpdatesAdapter extends RecyclerView.Adapter<UpdatesAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<UpdatesModel> dataList;

    public UpdatesAdapter(Context context, ArrayList<UpdatesModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.updates_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final UpdatesModel updatesModel = dataList.get(position);
        // The comparison below calls equals on getUserId's result, so that result must be
        // non-null.
        SharedPrefs sharedPrefs = new SharedPrefs(context);

        // Only the author of an update may delete it
        if (sharedPrefs.getUserId().equals(updatesModel._User_Id)) {
            holder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
        }

        holder.tvPostDesc.setText(updatesModel.Updates);

        holder.ivDelete.setOnClickListener(v -> {

            String title = context.getResources().getString(R.string.delete_up);
            String message = context.getResources().getString(R.string.delete_up_msg);
            // The first listener dismisses the alert and then deletes; the second only dismisses
            // it.
            Utils.showAlert(context, message, title, (dialog, which) -> {
                dialog.dismiss();
                // position is the one captured when this row was bound.
                deleteUpdate(position);
            }, (dialog, which) -> dialog.dismiss());
        });

        holder.layoutUpdates.setOnClickListener(v -> {

        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvPostDesc)
        TextView tvPostDesc;
        @BindView(R.id.layoutUpdates)
        LinearLayout layoutUpdates;
        @BindView(R.id.ivDelete)
        ImageView ivDelete;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private void deleteUpdate(final int position) {
        final HashMap<String, String> params = new HashMap<>();
        // The request carries the access key, the current user and store ids from SharedPrefs, the
        // action Delete_Updates and the item's Update_Id.
        params.put("Accesskey", Services.ACCESSKEY);
        params.put("User_Id", new SharedPrefs(context).getUserId());
        params.put("Store_Id", new SharedPrefs(context).getStoreId());
        params.put("Type", "Delete_Updates");
        params.put("Update_Id", dataList.get(position).Update_Id);

        new NetworkCall(context, Services.ADD_UPDATES, params, new HashMap<String, String>(),
                true, (response, responseCode) -> {

            try {
                JSONObject jsonObject = new JSONObject(response);
                // A reply missing Status or Message makes getString throw; the catch below only
                // logs it, so the list stays unchanged and nothing is shown.
                String status = jsonObject.getString("Status");
                String message = jsonObject.getString("Message");
                // The server's Message is toasted either way; a status other than "1" also brings
                // up an alert titled with R.string.updates.
                Utils.showToast(context, message);
                if (status.equals("1")) {
                    dataList.remove(position);
                    // notifyDataSetChanged rebinds the visible rows, so their listeners pick up
                    // the positions shifted by the removal.
                    notifyDataSetChanged();
                } else {
                    Utils.showAlert(context, message,
                            context.getResources().getString(R.string.updates));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
