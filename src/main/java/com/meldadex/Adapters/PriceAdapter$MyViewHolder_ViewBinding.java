/*
 * Fills and clears the three view fields of a PriceAdapter.MyViewHolder. ButterKnife.bind in the
 * holder's constructor finds this class by its name and runs its constructor.
 */
package com.meldadex.Adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldadex.R;

public class PriceAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PriceAdapter.MyViewHolder target;

  public PriceAdapter$MyViewHolder_ViewBinding(PriceAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, if the id is missing from
    // the row or the view has another type.
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tvPoints, "field 'tvPoints'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.layoutPrice = Utils.findRequiredViewAsType(source, R.id.layoutPrice, "field 'layoutPrice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PriceAdapter.MyViewHolder target = this.target;
    // Calling unbind twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPoints = null;
    target.tvPrice = null;
    target.layoutPrice = null;
  }
}
