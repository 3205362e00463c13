/*
 * Links a UserAdapter.MyViewHolder to its five row views. The constructor looks each one up by id
 * in the row and assigns it to the holder, and unbind then nulls those fields and the stored
 * holder.
 */
package com.meldadex.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldadex.R;

public class UserAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private UserAdapter.MyViewHolder target;

  @UiThread
  public UserAdapter$MyViewHolder_ViewBinding(UserAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field given in the string, when the id is absent
    // or the view is of another type.
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tvPoints, "field 'tvPoints'", TextView.class);
    target.tvKidsName = Utils.findRequiredViewAsType(source, R.id.tvKidsName, "field 'tvKidsName'", TextView.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.ivUser, "field 'ivUser'", ImageView.class);
    target.layoutKids = Utils.findRequiredViewAsType(source, R.id.layoutKids, "field 'layoutKids'", LinearLayout.class);
    target.tvKidsType = Utils.findRequiredViewAsType(source, R.id.tvKidsType, "field 'tvKidsType'", TextView.class);
  }

  @Override
  public void unbind() {
    UserAdapter.MyViewHolder target = this.target;
    // Reading target into a local first lets the check catch a second unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPoints = null;
    target.tvKidsName = null;
    target.ivUser = null;
    target.layoutKids = null;
    target.tvKidsType = null;
  }
}
