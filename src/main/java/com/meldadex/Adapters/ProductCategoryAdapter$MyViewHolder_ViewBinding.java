/*
 * Binds and clears the two view fields of a ProductCategoryAdapter.MyViewHolder. ButterKnife.bind
 * in the holder's constructor locates this class by its name.
 */
package com.meldadex.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldadex.R;

public class ProductCategoryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ProductCategoryAdapter.MyViewHolder target;

  public ProductCategoryAdapter$MyViewHolder_ViewBinding(ProductCategoryAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the row layout lacks the id or holds
    // another view type there.
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tvPoints, "field 'tvPoints'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProductCategoryAdapter.MyViewHolder target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPoints = null;
    target.ivDelete = null;
  }
}
