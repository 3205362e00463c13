/*
 * Wires the six view fields of an order row holder to their views and clears them on unbind. A
 * lookup throws if an id is absent or the view has the wrong class. Unbind nulls every field and
 * its own target.
 */
package com.meldadex.Adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldadex.R;

public class OrdersAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private OrdersAdapter.MyViewHolder target;

  public OrdersAdapter$MyViewHolder_ViewBinding(OrdersAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tvOrderId, "field 'tvOrderId'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.layoutOrder = Utils.findRequiredViewAsType(source, R.id.layoutOrder, "field 'layoutOrder'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrdersAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes this binder single-use, because a later unbind
    // finds null and throws.
    this.target = null;

    target.tvOrderId = null;
    target.tvName = null;
    target.tvOrderStatus = null;
    target.tvDate = null;
    target.tvTotal = null;
    target.layoutOrder = null;
  }
}
