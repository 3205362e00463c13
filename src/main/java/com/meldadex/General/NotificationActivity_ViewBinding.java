/*
 * Connects NotificationActivity's annotated fields to views under the given root.
 * findRequiredViewAsType throws when an id is missing or has the wrong view type. It also attaches
 * a debounced click handler on the back arrow that calls onBack. The one-argument constructor uses
 * the window's decor view as the root. unbind reverses this by nulling every field and detaching
 * the click listener.
 */
package com.meldadex.General;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldadex.R;
import com.google.android.material.tabs.TabLayout;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  /**
   * Held only so that unbind can remove the back-arrow listener.
   */
  private View view7f08014e;

  public NotificationActivity_ViewBinding(NotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    // The quoted descriptions name the field or method in the error raised when a view is missing
    // or mistyped.
    target.swipeFeed = Utils.findRequiredViewAsType(source, R.id.swipeFeed, "field 'swipeFeed'", SwipeRefreshLayout.class);
    target.rvNotification = Utils.findRequiredViewAsType(source, R.id.rvNotification, "field 'rvNotification'", RecyclerView.class);
    target.cardUpdates = Utils.findRequiredViewAsType(source, R.id.cardUpdates, "field 'cardUpdates'", CardView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
    target.tvConfigTitle = Utils.findRequiredViewAsType(source, R.id.tvConfigTitle, "field 'tvConfigTitle'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.tabOrders = Utils.findRequiredViewAsType(source, R.id.tabOrders, "field 'tabOrders'", TabLayout.class);
    target.cardCategory = Utils.findRequiredViewAsType(source, R.id.cardCategory, "field 'cardCategory'", CardView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBack'");
    view7f08014e = view;
    // The debouncing listener routes taps to the activity's onBack, which calls onBackPressed for
    // the custom exit animation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of touching fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeFeed = null;
    target.rvNotification = null;
    target.cardUpdates = null;
    target.tvTitle = null;
    target.tvShare = null;
    target.tvConfigTitle = null;
    target.btnSave = null;
    target.tabOrders = null;
    target.cardCategory = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    view7f08014e.setOnClickListener(null);
    view7f08014e = null;
  }
}
