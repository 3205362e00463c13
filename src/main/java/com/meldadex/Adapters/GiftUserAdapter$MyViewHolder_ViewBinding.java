/*
 * Binds the mobile, name, type label, avatar and row views of a gift-user holder by id and type,
 * and releases them once on unbind.
 */
package com.meldadex.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldadex.R;

public class GiftUserAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private GiftUserAdapter.MyViewHolder target;

  /**
   * Each lookup fails at once, naming the field, if the layout lacks the id or the view is of
   * another class. The layout and the holder must therefore change together.
   */
  public GiftUserAdapter$MyViewHolder_ViewBinding(GiftUserAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvKidsType = Utils.findRequiredViewAsType(source, R.id.tvKidsType, "field 'tvKidsType'", TextView.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.ivUser, "field 'ivUser'", ImageView.class);
    target.layoutUser = Utils.findRequiredViewAsType(source, R.id.layoutUser, "field 'layoutUser'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GiftUserAdapter.MyViewHolder target = this.target;
    // This guard makes unbind single-use: after the first call target is null, and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMobile = null;
    target.tvName = null;
    target.tvKidsType = null;
    target.ivUser = null;
    target.layoutUser = null;
  }
}
