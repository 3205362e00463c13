/*
 * Lists notifications as rows showing the title, message and creation time, each taken as a stored
 * string from its NotificationModel.
 */
package com.meldadex.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldadex.Models.NotificationModel;
import com.meldadex.R;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<NotificationModel> dataList;

    public NotificationAdapter(Context context, ArrayList<NotificationModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.notification_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Fields are set straight from the model with no formatting, so Notification_Created_At
        // appears exactly as held.
        NotificationModel model = dataList.get(position);

        holder.tvNotiTitle.setText(model.Notification_Title);
        holder.tvNotiDesc.setText(model.Notification_Message);
        holder.tvNotiDate.setText(model.Notification_Created_At);

        holder.cardNotification.setOnClickListener(view -> {
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list handed in at construction. Changes to that list show only
        // after the adapter is notified.
        return dataList.size();
    }

    /**
     * Holder filled by ButterKnife.bind from its four annotated ids, which must exist in
     * notification_item.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvNotiTitle)
        TextView tvNotiTitle;
        @BindView(R.id.tvNotiDesc)
        TextView tvNotiDesc;
        @BindView(R.id.tvNotiDate)
        TextView tvNotiDate;
        @BindView(R.id.cardNotification)
        RelativeLayout cardNotification;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
