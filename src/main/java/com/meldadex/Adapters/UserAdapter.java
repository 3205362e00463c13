/*
 * Binds each UserModel to a row. The profile picture loads from USER_IMAGE_URL plus Profile_Image
 * into a circular ivUser, and the name is masked. User_Name fills tvPoints, and tvKidsType gets a
 * label and colour chosen from User_Type and Gender. The row click hands the bind-time position to
 * the host, so the context must be a GiftActivity.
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

import com.meldadex.GiftPoints.GiftActivity;
import com.meldadex.Models.UserModel;
import com.meldadex.R;
import com.meldadex.WS.Services;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Lists users with a masked name, a profile picture and a type label. Tapping a row calls
 * GiftActivity.showGiftPopup.
 */
public class UserAdapter extends RecyclerView.Adapter<UserAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<UserModel> dataList;

    public UserAdapter(Context context, ArrayList<UserModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.user_item, parent, false);


        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final UserModel userModel = dataList.get(position);
        String USER_IMAGE = Services.USER_IMAGE_URL + userModel.Profile_Image;

        // The ic_user drawable is a thumbnail request that shows while the remote picture loads;
        // the circle crop is applied to the main request.
        Glide.with(context)
                .load(USER_IMAGE).
                thumbnail(
                        Glide.with(context)
                                .load(R.drawable.ic_user))
                .apply(RequestOptions.circleCropTransform())
                .into(holder.ivUser);


        // Mask the name, showing only its first and last characters
        if (userModel.Name.equals("")) {
            // An empty name gives ten asterisks; Name must be non-null, since equals is called on
            // it.
            holder.tvKidsName.setText("**********");
        } else {
            // Only the first and last characters survive: "abc" becomes "a******c", and a single
            // "x" becomes "x******x" because both indexes are 0.
            String name = userModel.Name.charAt(0) + "******" + userModel.Name.charAt(userModel.Name.length() - 1);
            holder.tvKidsName.setText(name);
        }
        holder.tvPoints.setText(userModel.User_Name);
        if (userModel.User_Type.equals("Kids")) {
            // For kids, the raw Gender in the cp_new colour is the default, which the Girl and Boy
            // checks below replace.
            holder.tvKidsType.setText(userModel.Gender);
            holder.tvKidsType.setTextColor(context.getResources().getColor(R.color.cp_new));
            if (userModel.Gender.equals("Girl")) {
                holder.tvKidsType.setText(" ( Girl ) ");
                holder.tvKidsType.setTextColor(context.getResources().getColor(R.color.pink_gender));
            }
            if (userModel.Gender.equals("Boy")) {
                holder.tvKidsType.setText(" ( Boy ) ");
                holder.tvKidsType.setTextColor(context.getResources().getColor(R.color.blue_gender));
            }

        } else {
            // Any User_Type other than exactly "Kids" gets this label.
            holder.tvKidsType.setText(" ( Parents ) ");
            holder.tvKidsType.setTextColor(context.getResources().getColor(R.color.cp_new));

        }

        // The cast fails unless the adapter was built with a GiftActivity as its context.
        holder.layoutKids.setOnClickListener(v -> ((GiftActivity)context).showGiftPopup(position));


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvPoints)
        TextView tvPoints;
        @BindView(R.id.tvKidsName)
        TextView tvKidsName;
        @BindView(R.id.ivUser)
        ImageView ivUser;
        @BindView(R.id.layoutKids)
        LinearLayout layoutKids;
        @BindView(R.id.tvKidsType)
        TextView tvKidsType;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
