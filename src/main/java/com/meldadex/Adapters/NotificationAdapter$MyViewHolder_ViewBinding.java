/*
 * Attaches the title, description, date and card views of a notification-row holder by id, casts
 * each to its widget class, and detaches them on unbind.
 */
package com.meldadex.Adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldadex.R;

public class NotificationAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.MyViewHolder target;

  /**
   * A required lookup throws, naming the field, when the id is missing or the view's type differs.
   */
  public NotificationAdapter$MyViewHolder_ViewBinding(NotificationAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvNotiTitle = Utils.findRequiredViewAsType(source, R.id.tvNotiTitle, "field 'tvNotiTitle'", TextView.class);
    target.tvNotiDesc = Utils.findRequiredViewAsType(source, R.id.tvNotiDesc, "field 'tvNotiDesc'", TextView.class);
    target.tvNotiDate = Utils.findRequiredViewAsType(source, R.id.tvNotiDate, "field 'tvNotiDate'", TextView.class);
    target.cardNotification = Utils.findRequiredViewAsType(source, R.id.cardNotification, "field 'cardNotification'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NotificationAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotiTitle = null;
    target.tvNotiDesc = null;
    target.tvNotiDate = null;
    target.cardNotification = null;
  }
}
