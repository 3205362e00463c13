/*
 * Wires the four view fields of an offer row holder to their views and clears them again on
 * unbind. The constructor fills the fields, and unbind nulls them and drops its target, so a
 * second unbind throws IllegalStateException.
 */
package com.meldadex.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldadex.R;

public class OfferAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private OfferAdapter.MyViewHolder target;

  public OfferAdapter$MyViewHolder_ViewBinding(OfferAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not of the given
    // class, and the quoted text names the field in that error.
    target.tvGet = Utils.findRequiredViewAsType(source, R.id.tvGet, "field 'tvGet'", TextView.class);
    target.tvOffer = Utils.findRequiredViewAsType(source, R.id.tvOffer, "field 'tvOffer'", TextView.class);
    target.ivOffer = Utils.findRequiredViewAsType(source, R.id.ivOffer, "field 'ivOffer'", ImageView.class);
    target.layoutOffer = Utils.findRequiredViewAsType(source, R.id.layoutOffer, "field 'layoutOffer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OfferAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGet = null;
    target.tvOffer = null;
    target.ivOffer = null;
    target.layoutOffer = null;
  }
}
