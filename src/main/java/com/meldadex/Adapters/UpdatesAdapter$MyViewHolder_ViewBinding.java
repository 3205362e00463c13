/*
 * Links an UpdatesAdapter.MyViewHolder to its three row views. The constructor finds tvPostDesc,
 * layoutUpdates and ivDelete by id in the row and stores them, and unbind nulls them and drops the
 * holder so it no longer reaches those views.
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

public class UpdatesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private UpdatesAdapter.MyViewHolder target;

  @UiThread
  public UpdatesAdapter$MyViewHolder_ViewBinding(UpdatesAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvPostDesc = Utils.findRequiredViewAsType(source, R.id.tvPostDesc, "field 'tvPostDesc'", TextView.class);
    target.layoutUpdates = Utils.findRequiredViewAsType(source, R.id.layoutUpdates, "field 'layoutUpdates'", LinearLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    UpdatesAdapter.MyViewHolder target = this.target;
    // A repeat unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPostDesc = null;
    target.layoutUpdates = null;
    target.ivDelete = null;
  }
}
