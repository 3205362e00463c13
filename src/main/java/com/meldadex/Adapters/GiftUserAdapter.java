/*
 * Displays users with a circular avatar, a masked name, the User_Name text and a coloured type
 * label. The label depends on User_Type and, for "Kids", on Gender. Rows have no click handling.
 */
package com.meldadex.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldadex.Models.GiftUserModel;
import com.meldadex.R;
import com.meldadex.WS.Services;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class GiftUserAdapter extends RecyclerView.Adapter<GiftUserAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<GiftUserModel> dataList;

    public GiftUserAdapter(Context context, ArrayList<GiftUserModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.gift_user_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        GiftUserModel model = dataList.get(position);

        // The avatar URL is Services.USER_IMAGE_URL followed by Profile_Image. The ic_user
        // drawable loads as a thumbnail in the meantime, and both are cropped to a circle.
        Glide.with(context).load(Services.USER_IMAGE_URL + model.Profile_Image)
                .thumbnail(Glide.with(context).load(R.drawable.ic_user))
                .apply(RequestOptions.circleCropTransform())
                .into(holder.ivUser);

        // Masking keeps the first and last characters, so "Maria" becomes "M******a". A one-letter
        // name "A" gives "A******A", and an empty name shows ten asterisks.
        if (model.Name.equals("")) {
            holder.tvName.setText("**********");
        } else {
            String Name = model.Name.charAt(0) + "******" + model.Name.charAt(model.Name.length() - 1);
            holder.tvName.setText(Name);
        }
        holder.tvMobile.setText(model.User_Name);

        // For Kids, the raw Gender is set first in cp_new colour, then replaced by a fixed label
        // and colour for "Girl" or "Boy". Any other gender keeps the raw text. Every user who is
        // not Kids is labelled Parents.
        if (model.User_Type.equals("Kids")) {
            holder.tvKidsType.setText(model.Gender);
            holder.tvKidsType.setTextColor(context.getResources().getColor(R.color.cp_new));

            if (model.Gender.equals("Girl")) {
                holder.tvKidsType.setText(" ( Girl ) ");
                holder.tvKidsType.setTextColor(context.getResources().getColor(R.color.pink_gender));
            }
            if (model.Gender.equals("Boy")) {
                holder.tvKidsType.setText(" ( Boy ) ");
                holder.tvKidsType.setTextColor(context.getResources().getColor(R.color.blue_gender));
            }
        } else {
            holder.tvKidsType.setText(" ( Parents ) ");
            holder.tvKidsType.setTextColor(context.getResources().getColor(R.color.cp_new));
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvMobile)
        TextView tvMobile;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvKidsType)
        TextView tvKidsType;
        @BindView(R.id.ivUser)
        ImageView ivUser;
        @BindView(R.id.layoutUser)
        LinearLayout layoutUser;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
