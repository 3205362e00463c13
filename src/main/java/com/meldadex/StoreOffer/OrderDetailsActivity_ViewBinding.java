/*
 * Finds OrderDetailsActivity's nine view fields under a root view and sets the back icon's
 * listener to call onBack; unbind clears them all. The one-argument constructor uses the window's
 * decor view as the root. unbind throws IllegalStateException if the bindings were already
 * cleared.
 */
package com.meldadex.StoreOffer;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldadex.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
    private OrderDetailsActivity target;

    /**
     * Holds the ivBack view only so unbind can remove its listener; the activity has no field for
     * it.
     */
    private View view7f08014e;

    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with the quoted field name if the view is missing or of the wrong
        // type.
        target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rvProducts, "field 'rvProducts'", RecyclerView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tvOrderId, "field 'tvOrderId'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
        target.tvItems = Utils.findRequiredViewAsType(source, R.id.tvItems, "field 'tvItems'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.spStatus = Utils.findRequiredViewAsType(source, R.id.spStatus, "field 'spStatus'", Spinner.class);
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
        OrderDetailsActivity target = this.target;
        // target is nulled right after this check, so only the first unbind call gets past it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvProducts = null;
        target.tvOrderId = null;
        target.tvName = null;
        target.tvOrderStatus = null;
        target.tvDate = null;
        target.tvTotal = null;
        target.tvItems = null;
        target.tvAddress = null;
        target.spStatus = null;

        // Clearing the listener releases its reference to the activity.
        view7f08014e.setOnClickListener(null);
        view7f08014e = null;
    }
}
