/*
 * Shows payment gateways as rows of titles and reports a tapped gateway to one optional listener.
 * The listener is set separately through setPayListner, and taps do nothing until then.
 */
package com.meldadex.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldadex.Models.PaymentGatewayModel;
import com.meldadex.R;

import java.util.ArrayList;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.MyViewHolder> {
    private Context context;
    /**
     * Stays null until setPayListner is called, and it is checked on each tap.
     */
    private PayClickListner listner;
    private ArrayList<PaymentGatewayModel> paymentList;

    public PaymentAdapter(Context context, ArrayList<PaymentGatewayModel> paymentList) {
        this.context = context;
        this.paymentList = paymentList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pay_item, parent, false);
        return new PaymentAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvDrawer.setText(paymentList.get(position).Gateway_Title);
        // The null check runs at tap time, so a listener set after the rows were bound still
        // receives clicks.
        holder.layoutDrawer.setOnClickListener(view -> {
            if (listner != null) {
                listner.onPayClick(paymentList.get(position));
            }
        });
    }

    /**
     * Replaces any earlier listener, and passing null turns click reporting off.
     */
    public void setPayListner(PayClickListner listner) {
        this.listner = listner;
    }

    @Override
    public int getItemCount() {
        return paymentList.size();
    }

    public interface PayClickListner {
        public void onPayClick(PaymentGatewayModel model);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDrawer;
        LinearLayout layoutDrawer;

        /**
         * Finds both views with findViewById, which returns null if the pay_item layout lacks
         * either id.
         */
        MyViewHolder(View view) {
            super(view);
            tvDrawer = view.findViewById(R.id.tvDrawer);
            layoutDrawer = view.findViewById(R.id.layoutDrawer);
        }
    }
}
