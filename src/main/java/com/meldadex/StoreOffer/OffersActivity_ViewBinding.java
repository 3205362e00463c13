/*
 * Finds the views an OffersActivity uses, assigns them to its fields, and sends ivBack clicks to
 * onBack, while unbind clears the fields and the listener. Every lookup is required, so
 * construction throws if the layout lacks a view or the view has another type. unbind works once
 * per binder and throws on a second call.
 */
package com.meldadex.StoreOffer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldadex.R;

public class OffersActivity_ViewBinding implements Unbinder {
    private OffersActivity target;

    /**
     * Holds the ivBack view, which the activity has no field for, so unbind can remove its
     * listener.
     */
    private View view7f08014e;

    public OffersActivity_ViewBinding(OffersActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public OffersActivity_ViewBinding(final OffersActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description appears in the exception message when a lookup fails.
        target.swipeFeed = Utils.findRequiredViewAsType(source, R.id.swipeFeed, "field 'swipeFeed'", SwipeRefreshLayout.class);
        target.rvOffers = Utils.findRequiredViewAsType(source, R.id.rvOffers, "field 'rvOffers'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layoutHeader, "field 'layoutHeader'", LinearLayout.class);
        target.layoutStoreHead = Utils.findRequiredViewAsType(source, R.id.layoutStoreHead, "field 'layoutStoreHead'", LinearLayout.class);
        target.ivAddKids = Utils.findRequiredViewAsType(source, R.id.ivAddKids, "field 'ivAddKids'", ImageView.class);
        target.ivStoreBanner = Utils.findRequiredViewAsType(source, R.id.ivStoreBanner, "field 'ivStoreBanner'", ImageView.class);
        target.cardMobile = Utils.findRequiredViewAsType(source, R.id.cardMobile, "field 'cardMobile'", CardView.class);
        target.tvStoreMobile = Utils.findRequiredViewAsType(source, R.id.tvStoreMobile, "field 'tvStoreMobile'", TextView.class);
        target.tvStoreCategory = Utils.findRequiredViewAsType(source, R.id.tvStoreCategory, "field 'tvStoreCategory'", TextView.class);
        target.tvStore = Utils.findRequiredViewAsType(source, R.id.tvStore, "field 'tvStore'", TextView.class);
        target.ivStore = Utils.findRequiredViewAsType(source, R.id.ivStore, "field 'ivStore'", ImageView.class);
        target.tvOfferCount = Utils.findRequiredViewAsType(source, R.id.tvOfferCount, "field 'tvOfferCount'", TextView.class);
        target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TextView.class);
        target.ivVerify = Utils.findRequiredViewAsType(source, R.id.ivVerify, "field 'ivVerify'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBack'");
        view7f08014e = view;
        // The debouncing listener ignores a click that lands before the previous click's posted
        // reset has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        OffersActivity target = this.target;
        // target serves as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeFeed = null;
        target.rvOffers = null;
        target.tvTitle = null;
        target.layoutHeader = null;
        target.layoutStoreHead = null;
        target.ivAddKids = null;
        target.ivStoreBanner = null;
        target.cardMobile = null;
        target.tvStoreMobile = null;
        target.tvStoreCategory = null;
        target.tvStore = null;
        target.ivStore = null;
        target.tvOfferCount = null;
        target.tvCategory = null;
        target.ivVerify = null;

        // Detaching the listener drops its hold on the activity, which the anonymous class
        // captured.
        view7f08014e.setOnClickListener(null);
        view7f08014e = null;
    }
}
