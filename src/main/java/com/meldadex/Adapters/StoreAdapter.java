/*
 * Shows stores in a RecyclerView with name, category, offer count, a verified icon and a round
 * logo. Tapping a row passes that row's StoreModel to another screen as an Intent extra. isOpen
 * picks the screen: OffersActivity receives the caller's User_Id, User_Type and Type "Offers".
 * AddStoreOfferActivity receives Type "Update_Store". The constructor stores its arguments and
 * they are not changed afterwards.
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

import com.meldadex.Models.StoreModel;
import com.meldadex.R;
import com.meldadex.StoreOffer.AddStoreOfferActivity;
import com.meldadex.StoreOffer.OffersActivity;
import com.meldadex.WS.Services;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<StoreModel> dataList;
    private String User_Id, User_Type;
    /**
     * true sends row taps to OffersActivity; false sends them to AddStoreOfferActivity for
     * editing.
     */
    private boolean isOpen;

    public StoreAdapter(Context context, ArrayList<StoreModel> dataList, String User_Id, String User_Type, boolean isOpen) {
        this.context = context;
        this.dataList = dataList;
        this.User_Id = User_Id;
        this.User_Type = User_Type;
        this.isOpen = isOpen;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.store_item_new, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        StoreModel model = dataList.get(position);

        holder.tvStore.setText(model.Store_Name);
        holder.tvCategory.setText(model.Store_Category);

        // Store_Status "1" shows the verified icon. Other values use INVISIBLE, which unlike GONE
        // keeps the icon's space in the layout.
        if (model.Store_Status.equals("1")) {
            holder.ivVerify.setVisibility(View.VISIBLE);
        } else {
            holder.ivVerify.setVisibility(View.INVISIBLE);
        }

        // An Offer_Count of "3" yields "3 " followed by the offers string resource.
        holder.tvOfferCount.setText(model.Offer_Count + " " + context.getResources().getString(R.string.offers));

        // The logo drawable is shown while the store image loads, and the result is cropped to a
        // circle.
        Glide.with(context).load(Services.STORE_IMAGE_URL + model.Store_Image)
                .thumbnail(Glide.with(context).load(R.drawable.logo))
                .apply(RequestOptions.circleCropTransform()).into(holder.ivStore);

        holder.layoutStore.setOnClickListener(v -> {

            if (isOpen) {

                // The cast after startActivity in both branches requires context to be an
                // Activity.
                Intent intent = new Intent(context, OffersActivity.class);
                intent.putExtra("Store", dataList.get(position));
                intent.putExtra("User_Id", User_Id);
                intent.putExtra("User_Type", User_Type);
                intent.putExtra("Type", "Offers");
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.enter, R.anim.exit);

            } else {

                Intent intent = new Intent(context, AddStoreOfferActivity.class);
                intent.putExtra("Type", "Update_Store");
                intent.putExtra("Store", dataList.get(position));
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.enter, R.anim.exit);

            }

        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Fields are assigned by StoreAdapter$MyViewHolder_ViewBinding during ButterKnife.bind.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvStore)
        TextView tvStore;
        @BindView(R.id.ivStore)
        ImageView ivStore;
        @BindView(R.id.layoutStore)
        LinearLayout layoutStore;
        @BindView(R.id.tvOfferCount)
        TextView tvOfferCount;
        @BindView(R.id.tvCategory)
        TextView tvCategory;
        @BindView(R.id.ivVerify)
        ImageView ivVerify;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
