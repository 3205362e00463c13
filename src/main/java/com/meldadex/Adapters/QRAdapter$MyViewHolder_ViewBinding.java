/*
 * Fills the three view fields of a QRAdapter.MyViewHolder from a qr_item row. unbind nulls those
 * fields and drops the target, which allows it to run once.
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

public class QRAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private QRAdapter.MyViewHolder target;

  @UiThread
  public QRAdapter$MyViewHolder_ViewBinding(QRAdapter.MyViewHolder target, View source) {
    this.target = target;

    // The layout must hold each of these ids with the matching view class, or Butter Knife throws
    // with the quoted field name.
    target.tvQR = Utils.findRequiredViewAsType(source, R.id.tvQR, "field 'tvQR'", TextView.class);
    target.layoutQR = Utils.findRequiredViewAsType(source, R.id.layoutQR, "field 'layoutQR'", LinearLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRAdapter.MyViewHolder target = this.target;
    // A repeated unbind throws, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQR = null;
    target.layoutQR = null;
    target.ivDelete = null;
  }
}
