/*
 * Fills the six view fields of a ProductsAdapter.MyViewHolder from one inflated row and clears
 * them again later. The constructor looks up each id inside source and casts the result to the
 * field's type. unbind nulls the same fields and drops the target, so each binding can be unbound
 * once.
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

public class ProductsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ProductsAdapter.MyViewHolder target;

  @UiThread
  public ProductsAdapter$MyViewHolder_ViewBinding(ProductsAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Butter Knife throws if the id is absent from source or the view has another class, so the
    // row layout must contain all six ids listed here. The quoted text names the field in that
    // error.
    target.tvPostDesc = Utils.findRequiredViewAsType(source, R.id.tvPostDesc, "field 'tvPostDesc'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvQTY = Utils.findRequiredViewAsType(source, R.id.tvQTY, "field 'tvQTY'", TextView.class);
    target.layoutUpdates = Utils.findRequiredViewAsType(source, R.id.layoutUpdates, "field 'layoutUpdates'", LinearLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.ivProduct, "field 'ivProduct'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductsAdapter.MyViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPostDesc = null;
    target.tvPrice = null;
    target.tvQTY = null;
    target.layoutUpdates = null;
    target.ivDelete = null;
    target.ivProduct = null;
  }
}
