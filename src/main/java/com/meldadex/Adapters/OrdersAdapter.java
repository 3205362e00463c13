/*
 * Lists orders as tappable rows showing id, customer, date, total and a colour-coded status. A tap
 * opens the order details screen for that row. Each bind reads one model from the shared list and
 * fills the holder's views, and the tap passes that same order as an extra.
 */
package com.meldadex.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldadex.Models.OrderModel;
import com.meldadex.R;
import com.meldadex.StoreOffer.OrderDetailsActivity;
import com.meldadex.WS.Services;

import java.util.ArrayList;

public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<OrderModel> dataList;

    public OrdersAdapter(Context context, ArrayList<OrderModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public OrdersAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_item, parent, false);
        return new OrdersAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OrdersAdapter.MyViewHolder holder, final int position) {
        final OrderModel model = dataList.get(position);
        // The id gets a leading hash, so id 42 shows as "#42".
        holder.tvOrderId.setText("#" + model.Order_Id);
        holder.tvDate.setText(model.Order_Created_At);
        // The total is the currency constant, a space, then the amount, so 150 reads as the
        // currency text followed by " 150".
        holder.tvTotal.setText(Services.CURRENCY + " " + model.Total);
        holder.tvOrderStatus.setText(model.Order_Status);

        // An empty name falls back to the mobile number, so a customer without a name still gets a
        // label.
        if (model.Name.equals("")) {
            holder.tvName.setText(model.Mobile_No);
        } else {
            holder.tvName.setText(model.Name);
        }

        // The colour is chosen by an exact, case-sensitive match, so a value such as "accepted" in
        // lower case falls to black. The colour is set on every bind so a recycled holder does not
        // keep the previous row's colour.
        switch (model.Order_Status) {
            case "Accepted":
                holder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.green1));
                break;
            case "Rejected":
                holder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.red_dark));
                break;
            case "Pending":
                holder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.c3));
                break;
            case "Delivered":
                holder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.sky));
                break;
            default:
                holder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.black));
                break;
        }

        // Sends the order at this position as the "Order" extra and plays the enter/exit
        // animations. The cast requires the context passed to the constructor to be an Activity.
        holder.layoutOrder.setOnClickListener(view -> {
            Intent i = new Intent(context, OrderDetailsActivity.class);
            i.putExtra("Order", dataList.get(position));
            context.startActivity(i);
            ((Activity) context).overridePendingTransition(R.anim.enter, R.anim.exit);
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the six row views, which ButterKnife.bind fills in the constructor.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.layoutOrder)
        LinearLayout layoutOrder;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
