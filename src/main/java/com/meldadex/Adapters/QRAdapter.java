/*
 * Lists QR entries of one kind in a RecyclerView. The Type string given at construction selects
 * which TableInnerQRModel fields are shown and which delete request is sent. "Table_Inner" uses
 * the inner QR fields; any other value uses the WA QR fields. Each row's delete icon asks for
 * confirmation, then posts to ADD_TABLE_INNER_QR. On success it removes the entry from the
 * caller's list and redraws.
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
import com.meldadex.Models.TableInnerQRModel;
import com.meldadex.R;
import com.meldadex.WS.NetworkCall;
import com.meldadex.WS.Services;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class QRAdapter extends RecyclerView.Adapter<QRAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<TableInnerQRModel> dataList;
    /**
     * Compared with equals in both onBindViewHolder and deleteQR, so it must be non-null.
     */
    private String Type;

    public QRAdapter(Context context,String Type, ArrayList<TableInnerQRModel> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.Type = Type;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.qr_item, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // For example, Type "Table_Inner" shows Inner_QR_Data; "WA" or any other value shows
        // WA_QR_Data.
        if(Type.equals("Table_Inner")){
            holder.tvQR.setText(dataList.get(position).Inner_QR_Data);
        }else{
            holder.tvQR.setText(dataList.get(position).WA_QR_Data);
        }

        holder.ivDelete.setOnClickListener(view -> {

            String title = context.getResources().getString(R.string.qr);
            String msg = context.getResources().getString(R.string.qr_delete_msg);

            // Only the positive button leads to deleteQR; the negative one just closes the dialog.
            Utils.showAlert(context, msg, title, (dialog, which) -> {
                dialog.dismiss();
                deleteQR(position);
            }, (dialog, which) -> {
                dialog.dismiss();
            });

        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The fields are assigned by QRAdapter$MyViewHolder_ViewBinding when ButterKnife.bind runs in
     * the constructor.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvQR)
        TextView tvQR;
        @BindView(R.id.layoutQR)
        LinearLayout layoutQR;
        @BindView(R.id.ivDelete)
        ImageView ivDelete;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Sends the access key, the user id and the store id, plus a request type and id chosen by
     * Type.
     */
    private void deleteQR(int position) {

        HashMap<String, String> params = new HashMap<>();
        params.put("Accesskey", Services.ACCESSKEY);
        params.put("User_Id", new SharedPrefs(context).getUserId());
        params.put("Store_Id", new SharedPrefs(context).getStoreId());

        // "Table_Inner" sends "Delete_Table_Inner_QR" with Inner_QR_Id. Any other Type sends
        // "Delete_WA_QR" with WA_QR_Id.
        if(Type.equals("Table_Inner")){
            params.put("Type", "Delete_Table_Inner_QR");
            params.put("Inner_QR_Id", dataList.get(position).Inner_QR_Id);
        }else{
            params.put("Type", "Delete_WA_QR");
            params.put("WA_QR_Id", dataList.get(position).WA_QR_Id);
        }

        new NetworkCall(context, Services.ADD_TABLE_INNER_QR, params, new HashMap<String, String>(), true, (result, status) -> {

            try {

                JSONObject rootObject = new JSONObject(result);

                String Status = rootObject.getString("Status");
                String Message = rootObject.getString("Message");

                // Only Status "1" removes the row. Other values show the server's Message, and
                // JSON errors show a retry message.
                if (Status.equals("1")) {

                    Utils.showToast(context, Message);

                    dataList.remove(position);
                    // A full rebind refreshes the position each row's delete listener captured.
                    notifyDataSetChanged();

                } else {
                    Utils.showAlert(context, Message, context.getResources().getString(R.string.qr));
                }

            } catch (Exception e) {
                e.printStackTrace();
                Utils.showAlert(context, context.getString(R.string.error_try_again), context.getResources().getString(R.string.qr));
            }

        });

    }

}
