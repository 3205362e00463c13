/*
 * Links OffersDetailsActivity's fields to views found under a root view and attaches click
 * listeners that call its handlers; unbind undoes both. The one-argument constructor uses the
 * activity window's decor view as that root. Each clickable view is kept in its own field so
 * unbind can remove its listener later. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.meldadex.StoreOffer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldadex.R;

public class OffersDetailsActivity_ViewBinding implements Unbinder {
    private OffersDetailsActivity target;

    /**
     * These four hold the btnSubmit, btnSubmit1, ivCopy and ivBack views in that order, kept only
     * so unbind can clear their listeners.
     */
    private View view7f080083;
    private View view7f080084;
    private View view7f080156;
    private View view7f08014e;

    public OffersDetailsActivity_ViewBinding(OffersDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OffersDetailsActivity_ViewBinding(final OffersDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the quoted field if the view is missing or
        // has the wrong type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvOffer = Utils.findRequiredViewAsType(source, R.id.tvOffer, "field 'tvOffer'", TextView.class);
        target.ivOffer = Utils.findRequiredViewAsType(source, R.id.ivOffer, "field 'ivOffer'", ImageView.class);
        target.tvOfferDesc = Utils.findRequiredViewAsType(source, R.id.tvOfferDesc, "field 'tvOfferDesc'", TextView.class);
        // btnSubmit is both a field and a click target, so the view is found once, cast, stored
        // and given a listener.
        view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onSendGift'");
        target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        view7f080083 = view;
        // ButterKnife's debouncing listener suppresses rapid repeat clicks before calling the
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendGift();
            }
        });
        target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tvPoints, "field 'tvPoints'", TextView.class);
        target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tvCoupon, "field 'tvCoupon'", TextView.class);
        target.layoutCoupon = Utils.findRequiredViewAsType(source, R.id.layoutCoupon, "field 'layoutCoupon'", LinearLayout.class);
        target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tvSpace, "field 'tvSpace'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnSubmit1, "field 'btnSubmit1' and method 'onSendGift1'");
        target.btnSubmit1 = Utils.castView(view, R.id.btnSubmit1, "field 'btnSubmit1'", Button.class);
        view7f080084 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendGift1();
            }
        });
        // ivCopy and ivBack have no fields in the activity; only their listeners are set.
        view = Utils.findRequiredView(source, R.id.ivCopy, "method 'copyCoupon'");
        view7f080156 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copyCoupon();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBack'");
        view7f08014e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        OffersDetailsActivity target = this.target;
        // Nulling target first makes any later call fail at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvOffer = null;
        target.ivOffer = null;
        target.tvOfferDesc = null;
        target.btnSubmit = null;
        target.tvPoints = null;
        target.tvCoupon = null;
        target.layoutCoupon = null;
        target.tvSpace = null;
        target.btnSubmit1 = null;

        // Removing each listener drops its reference to the activity, so the views no longer keep
        // it reachable.
        view7f080083.setOnClickListener(null);
        view7f080083 = null;
        view7f080084.setOnClickListener(null);
        view7f080084 = null;
        view7f080156.setOnClickListener(null);
        view7f080156 = null;
        view7f08014e.setOnClickListener(null);
        view7f08014e = null;
    }
}
