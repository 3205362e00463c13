/*
 * Shows a list of WalletModel entries in a RecyclerView in one of several display modes, chosen by
 * the Type string passed to the constructor. onCreateViewHolder picks the row layout from Type,
 * and each holder binds its views through ButterKnife. onBindViewHolder then fills them. In mode
 * "All" a row shows a description plus a direction icon and colour taken from Points_Sign. Every
 * other mode shows a contact name or number with a profile picture, and tapping the row opens
 * GiftNewActivity. The caller's list is stored by reference, so getItemCount reflects its current
 * size.
 */
package com.meldadex.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldadex.GiftPoints.GiftNewActivity;
import com.meldadex.Models.WalletModel;
import com.meldadex.R;
import com.meldadex.WS.Services;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.MyViewHolder> {
    private ArrayList<WalletModel> dataList;
    private Context context;
    /**
     * Display mode, compared by exact string match. "All" selects the transaction look, and every
     * other value takes the contact branch in onBindViewHolder.
     */
    private String Type;

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvPoints)
        TextView tvPoints;
        @BindView(R.id.tvWallet)
        TextView tvWallet;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.ivWallet)
        ImageView ivWallet;
        @BindView(R.id.ivPoints)
        ImageView ivPoints;
        @BindView(R.id.layoutWallet)
        LinearLayout layoutWallet;
        @BindView(R.id.layoutPoints)
        LinearLayout layoutPoints;

        MyViewHolder(View view1) {
            super(view1);
            ButterKnife.bind(this, view1);
        }
    }

    public WalletAdapter(Context context, ArrayList<WalletModel> dataList, String Type) {
        this.context = context;
        this.dataList = dataList;
        this.Type = Type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The three Recent modes share wallet_item_2. Every other Type, "All" included, inflates
        // wallet_item.
        if (Type.equals("Recent") || Type.equals("Recent_Mobile") || Type.equals("Recent_ST"))
            view = LayoutInflater.from(context).inflate(R.layout.wallet_item_2, parent, false);
        else
            view = LayoutInflater.from(context).inflate(R.layout.wallet_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        WalletModel walletModel = dataList.get(position);

        // Points and date are set in every mode. The branches below may then recolour the points
        // or blank the date.
        holder.tvPoints.setText(walletModel.Points);
        holder.tvDate.setText(walletModel.Created_At);

        if (Type.equals("All")) {
            holder.layoutPoints.setVisibility(View.GONE);
            holder.tvWallet.setText(walletModel.Description);

            // Only an exact "-" sign counts as outgoing and gets the up icon and colour c2. Any
            // other sign, an empty one included, gets the down icon and green1. Both branches set
            // the icon, tint and text colour, so a recycled holder never keeps the previous row's
            // colours.
            if (walletModel.Points_Sign.equals("-")) {
                holder.ivWallet.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_trans_up));
                holder.ivPoints.setColorFilter(ContextCompat.getColor(context, R.color.c2), PorterDuff.Mode.SRC_IN);
                holder.tvPoints.setTextColor(context.getResources().getColor(R.color.c2));
            } else {
                holder.ivWallet.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_trans_down));
                holder.ivPoints.setColorFilter(ContextCompat.getColor(context, R.color.green1), PorterDuff.Mode.SRC_IN);
                holder.tvPoints.setTextColor(context.getResources().getColor(R.color.green1));
            }
        } else {
            // The points row is shown only for Recent_Mobile and Recent_ST. Visibility is set in
            // both directions because holders are reused between modes of rows.
            if (Type.equals("Recent_Mobile") || Type.equals("Recent_ST"))
                holder.layoutPoints.setVisibility(View.VISIBLE);
            else
                holder.layoutPoints.setVisibility(View.GONE);

            if (Type.equals("Recent_ST")) {
                // Recent_ST clears the date text set above rather than hiding the view.
                holder.tvDate.setText("");
            }

            // An empty Name falls back to the mobile number.
            if (walletModel.Name.equals(""))
                holder.tvWallet.setText(walletModel.Mobile_No);
            else
                holder.tvWallet.setText(walletModel.Name);
            // Loads the image at the service base URL plus the model's Profile_Image, cropped to a
            // circle. The ic_user drawable is shown as a thumbnail until the image arrives.
            Glide.with(context)
                    .load(Services.USER_IMAGE_URL + walletModel.Profile_Image)
                    .thumbnail(Glide.with(context).load(R.drawable.ic_user))
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.ivWallet);

            // The listener looks up dataList at the position captured when this row was bound. It
            // starts GiftNewActivity with that entry's number only when the number is non-empty.
            // The cast to Activity requires that the adapter was built with an Activity context.
            holder.layoutWallet.setOnClickListener(view -> {
                if (!dataList.get(position).Mobile_No.equals("")) {
                    Intent intent = new Intent(context, GiftNewActivity.class);
                    intent.putExtra("Mobile_No", dataList.get(position).Mobile_No);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
