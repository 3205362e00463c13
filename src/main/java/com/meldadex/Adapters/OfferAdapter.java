/*
 * Shows offers as rows with a name, a circle-cropped image and a status label, and opens a screen
 * when a row is tapped. The isOpen flag given at construction picks both the label and the tap
 * target. When it is true, every row reads "GET OFFER" and opens the offer details screen with
 * store, offer and user extras. When it is false, the label follows Offer_Status and a tap opens
 * the add-offer screen. The list is kept by reference, so the caller's later changes show up once
 * the adapter is notified.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldadex.Models.OfferModel;
import com.meldadex.Models.StoreModel;
import com.meldadex.R;
import com.meldadex.StoreOffer.AddStoreOfferActivity;
import com.meldadex.StoreOffer.OffersDetailsActivity;
import com.meldadex.WS.Services;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<OfferModel> dataList;
    private StoreModel storeModel;
    private String User_Id;
    private String User_Type;
    /**
     * Fixed for the adapter's life and read on every bind and every tap, so one adapter never
     * mixes the two row modes.
     */
    private boolean isOpen;

    public OfferAdapter(Context context, ArrayList<OfferModel> dataList, String User_Id, String User_Type, StoreModel storeModel, boolean isOpen) {
        this.context = context;
        this.dataList = dataList;
        this.User_Id = User_Id;
        this.User_Type = User_Type;
        this.storeModel = storeModel;
        this.isOpen = isOpen;
    }

    @Override
    public OfferAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.offer_item, parent, false);
        return new OfferAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OfferAdapter.MyViewHolder holder, final int position) {
        final OfferModel offerModel = dataList.get(position);
        holder.tvOffer.setText(offerModel.Offer_Name);
        // The image URL is the offer image base URL with the file name appended, and the logo
        // drawable shows as a thumbnail while it loads.
        Glide.with(context)
                .load(Services.OFFER_IMAGE_URL + offerModel.Offer_Image)
                .thumbnail(Glide.with(context).load(R.drawable.logo))
                .apply(RequestOptions.circleCropTransform())
                .into(holder.ivOffer);

        // Colour and text are set in every branch because a recycled holder would otherwise keep
        // the previous row's label.
        if (isOpen) {
            holder.tvGet.setTextColor(context.getResources().getColor(R.color.green1));
            holder.tvGet.setText("GET OFFER");
        } else {
            // Only the exact string "1" counts as approved, so any other status, such as "0" or
            // "2", shows as "Pending" in red.
            if (offerModel.Offer_Status.equals("1")) {
                holder.tvGet.setTextColor(context.getResources().getColor(R.color.green1));
                holder.tvGet.setText("Approved");
            } else {
                holder.tvGet.setTextColor(context.getResources().getColor(R.color.red));
                holder.tvGet.setText("Pending");
            }
        }

        holder.layoutOffer.setOnClickListener(view -> {
            if (isOpen) {
                // The offer is read from the list again at the captured position when the tap
                // happens, and the store and user values come from the adapter's fields.
                Intent i = new Intent(context, OffersDetailsActivity.class);
                i.putExtra("Store", storeModel);
                i.putExtra("Offer", dataList.get(position));
                i.putExtra("User_Id", User_Id);
                i.putExtra("User_Type", User_Type);
                context.startActivity(i);
                ((Activity) context).overridePendingTransition(R.anim.enter, R.anim.exit);
            } else {
                // This path marks the launch with type "Update_Offer" and passes only the offer,
                // with no store or user extras.
                Intent i = new Intent(context, AddStoreOfferActivity.class);
                i.putExtra("Type", "Update_Offer");
                i.putExtra("Offer", dataList.get(position));
                context.startActivity(i);
                ((Activity) context).overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvGet)
        TextView tvGet;
        @BindView(R.id.tvOffer)
        TextView tvOffer;
        @BindView(R.id.ivOffer)
        ImageView ivOffer;
        @BindView(R.id.layoutOffer)
        LinearLayout layoutOffer;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
