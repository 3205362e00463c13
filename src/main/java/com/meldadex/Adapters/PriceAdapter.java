/*
 * Lists point packs with their prices and starts a purchase when one is tapped. onBindViewHolder
 * shows Points, and Price with the Services.CURRENCY prefix. A tap asks for confirmation, then
 * hands the price and points to the host AddNewPointsActivity through openCashFree.
 */
package com.meldadex.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldadex.GiftPoints.AddNewPointsActivity;
import com.meldadex.Helpers.Utils;
import com.meldadex.Models.PointsPriceModel;
import com.meldadex.R;
import com.meldadex.WS.Services;

import java.util.ArrayList;

public class PriceAdapter extends RecyclerView.Adapter<PriceAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<PointsPriceModel> dataList;


    public PriceAdapter(Context context, ArrayList<PointsPriceModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public PriceAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.price_item, parent, false);
        return new PriceAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PriceAdapter.MyViewHolder holder, final int position) {
        PointsPriceModel model = dataList.get(position);

        holder.tvPoints.setText(model.Points);
        holder.tvPrice.setText(Services.CURRENCY + " " + model.Price);
        // The confirm handler casts context, so this adapter needs an AddNewPointsActivity as its
        // context.
        holder.layoutPrice.setOnClickListener(view -> {
            String title = context.getResources().getString(R.string.add_points);
            String message = context.getString(R.string.are_u_sure_purchase_points);
            Utils.showAlert(context, message, title, (dialog, which) -> {
                dialog.dismiss();
                // Reads the row again at confirm time. An empty Price becomes "0", and the parsed
                // double is turned back into text, so "99" is sent as "99.0" and "" as "0.0".
                String strPrice = dataList.get(position).Price;
                if (strPrice.equals("")) {
                    strPrice = "0";
                }
                double price = Double.parseDouble(strPrice);

                ((AddNewPointsActivity) context).openCashFree(String.valueOf(price), dataList.get(position).Points);

            }, (dialog, which) -> dialog.dismiss());
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Row views for price_item, filled by ButterKnife.bind by id.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvPoints)
        TextView tvPoints;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.layoutPrice)
        LinearLayout layoutPrice;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
