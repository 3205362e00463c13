/*
 * Attaches the three views of an add-on row to its holder and detaches them again. The constructor
 * looks up each view by id in the row layout and fails at once if one is absent or of another
 * type.
 */
package com.meldadex.Adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldadex.R;

public class AddOnAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AddOnAdapter.MyViewHolder target;

  @UiThread
  public AddOnAdapter$MyViewHolder_ViewBinding(AddOnAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.edtAddOn = Utils.findRequiredViewAsType(source, R.id.edtAddOn, "field 'edtAddOn'", EditText.class);
    target.edtAddOnPrice = Utils.findRequiredViewAsType(source, R.id.edtAddOnPrice, "field 'edtAddOnPrice'", EditText.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOnAdapter.MyViewHolder target = this.target;
    // Unbind works once: the stored holder is cleared below, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtAddOn = null;
    target.edtAddOnPrice = null;
    target.ivClose = null;
  }
}
