/*
 * Pages through banner images. Each page is inflated and shows the banner loaded from the banner
 * image URL, with the logo as a placeholder thumbnail. Tapping a page passes the banner's link to
 * Utils.openWeb. Pages are added to and removed from the container by hand.
 */
package com.meldadex.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.meldadex.Helpers.Utils;
import com.meldadex.Models.BannerModel;
import com.meldadex.R;
import com.meldadex.WS.Services;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {
    private LayoutInflater mLayoutInflater;
    private ArrayList<BannerModel> arrayList;
    private Context mContext;

    public BannerPagerAdapter(Context context, ArrayList<BannerModel> _arrayList) {
        arrayList = _arrayList;
        mContext = context;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object returned by instantiateItem, so identity is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching, so the view can be added explicitly below and returned as
        // the page key.
        View itemView = mLayoutInflater.inflate(R.layout.banner_pager_item, container, false);

        final BannerModel itemModel = arrayList.get(position);

        ImageView ivImage = itemView.findViewById(R.id.ivBanner);

        Glide.with(mContext)
                .load(Services.BANNER_IMAGE_URL + itemModel.Banner_Image)
                .thumbnail(Glide.with(mContext).load(R.drawable.logo)).into(ivImage);
        ivImage.setOnClickListener(v -> {
            // Banners with an empty link do nothing on tap; a null link would throw here.
            if (!arrayList.get(position).Banner_Url.isEmpty()) {
                String titleString = mContext.getResources().getString(R.string.app_name);
                Utils.openWeb(mContext, titleString, arrayList.get(position).Banner_Url);
            }
        });

        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page layout's root must be a LinearLayout, or this cast throws.
        container.removeView((LinearLayout) object);
    }
}
