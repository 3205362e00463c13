/*
 * Connects a WalletAdapter.MyViewHolder to the views inside one inflated row and later lets them
 * go. The constructor looks up seven views by id in the row's root view and stores each in the
 * holder field of the same name. unbind then nulls those fields and drops the holder reference.
 */
package com.meldadex.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldadex.R;

public class WalletAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private WalletAdapter.MyViewHolder target;

  /**
   * Each lookup is required. If the row layout lacks one of these ids, or the view has a different
   * type, the lookup throws and the message names the quoted field. So both row layouts the
   * adapter inflates must contain all seven ids.
   */
  public WalletAdapter$MyViewHolder_ViewBinding(WalletAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tvPoints, "field 'tvPoints'", TextView.class);
    target.tvWallet = Utils.findRequiredViewAsType(source, R.id.tvWallet, "field 'tvWallet'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.ivWallet = Utils.findRequiredViewAsType(source, R.id.ivWallet, "field 'ivWallet'", ImageView.class);
    target.ivPoints = Utils.findRequiredViewAsType(source, R.id.ivPoints, "field 'ivPoints'", ImageView.class);
    target.layoutWallet = Utils.findRequiredViewAsType(source, R.id.layoutWallet, "field 'layoutWallet'", LinearLayout.class);
    target.layoutPoints = Utils.findRequiredViewAsType(source, R.id.layoutPoints, "field 'layoutPoints'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WalletAdapter.MyViewHolder target = this.target;
    // A second call finds target already null and throws before touching anything, so unbind can
    // run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPoints = null;
    target.tvWallet = null;
    target.tvDate = null;
    target.ivWallet = null;
    target.ivPoints = null;
    target.layoutWallet = null;
    target.layoutPoints = null;
  }
}
