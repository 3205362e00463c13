/*
 * Fills the six view fields of a StoreAdapter.MyViewHolder from a store_item_new row, and clears
 * them on unbind. Each lookup casts to the declared field type. Unbinding sets target to null, so
 * a second call fails.
 */
package com.meldadex.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldadex.R;

public class StoreAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private StoreAdapter.MyViewHolder target;

  @UiThread
  public StoreAdapter$MyViewHolder_ViewBinding(StoreAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Butter Knife throws, naming the quoted field, when an id is missing from source or its view
    // has a different class. So the layout must define all six ids.
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tvStore, "field 'tvStore'", TextView.class);
    target.ivStore = Utils.findRequiredViewAsType(source, R.id.ivStore, "field 'ivStore'", ImageView.class);
    target.layoutStore = Utils.findRequiredViewAsType(source, R.id.layoutStore, "field 'layoutStore'", LinearLayout.class);
    target.tvOfferCount = Utils.findRequiredViewAsType(source, R.id.tvOfferCount, "field 'tvOfferCount'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TextView.class);
    target.ivVerify = Utils.findRequiredViewAsType(source, R.id.ivVerify, "field 'ivVerify'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreAdapter.MyViewHolder target = this.target;
    // This guard makes unbind one-shot: after the first call, target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStore = null;
    target.ivStore = null;
    target.layoutStore = null;
    target.tvOfferCount = null;
    target.tvCategory = null;
    target.ivVerify = null;
  }
}
