/*
 * Binds QRListActivity's layout. It assigns swipeFeed, rvTransactions and tvTitle from the source
 * view, and wires btnScan to openScan and ivBack to onBack through debouncing click listeners. The
 * two clickable views are kept so unbind can detach their listeners; unbind also nulls the
 * activity's fields and throws if called twice.
 */
package com.meldadex.Dashboard;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldadex.R;

public class QRListActivity_ViewBinding implements Unbinder {
  private QRListActivity target;

  private View btnScan;

  private View ivBack;

  /**
   * Searches the activity's decor view, so it must run after setContentView, as it does when
   * QRListActivity's onCreate calls ButterKnife.bind.
   */
  public QRListActivity_ViewBinding(QRListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QRListActivity_ViewBinding(final QRListActivity target, View source) {
    this.target = target;

    View view;
    target.swipeFeed = Utils.findRequiredViewAsType(source, R.id.swipeFeed, "field 'swipeFeed'", SwipeRefreshLayout.class);
    target.rvTransactions = Utils.findRequiredViewAsType(source, R.id.rvTransactions, "field 'rvTransactions'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnScan, "method 'openScan'");
    btnScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openScan();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBack'");
    ivBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    QRListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeFeed = null;
    target.rvTransactions = null;
    target.tvTitle = null;

    // The listeners capture target, so removing them stops these views from keeping the activity
    // reachable.
    btnScan.setOnClickListener(null);
    btnScan = null;
    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
