/*
 * Attaches a TableQRAdapter.MyViewHolder to the views of its row and detaches them again. The
 * constructor finds five views by id inside the row and stores each in the matching holder field,
 * and unbind clears those fields and the held holder.
 */
package com.meldadex.Adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldadex.R;

public class TableQRAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TableQRAdapter.MyViewHolder target;

  @UiThread
  public TableQRAdapter$MyViewHolder_ViewBinding(TableQRAdapter.MyViewHolder target, View source) {
    this.target = target;

    // If the id is missing or the view has another type, this throws with a message naming the
    // field from the string argument.
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.tvQR = Utils.findRequiredViewAsType(source, R.id.tvQR, "field 'tvQR'", TextView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", Button.class);
    target.layoutCity = Utils.findRequiredViewAsType(source, R.id.layoutCity, "field 'layoutCity'", LinearLayout.class);
    target.ivQR = Utils.findRequiredViewAsType(source, R.id.ivQR, "field 'ivQR'", ImageView.class);
  }

  @Override
  public void unbind() {
    TableQRAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail the check above.
    this.target = null;

    target.tvCity = null;
    target.tvQR = null;
    target.btnShare = null;
    target.layoutCity = null;
    target.ivQR = null;
  }
}
