/*
 * Attaches an InfoActivity to its layout. The constructor finds six views by id and stores them in
 * the activity's fields. It then finds four clickable views and routes their clicks to openScan,
 * onWA, openConfig and onBack. Those four views are kept in fields so that unbind can remove their
 * listeners and clear every reference.
 */
package com.meldadex.Dashboard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldadex.R;

public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  private View btnAddNewQRView;

  private View btnReqView;

  private View layoutConfigurationView;

  private View ivBackView;

  public InfoActivity_ViewBinding(InfoActivity target) {
    // The one-argument form searches the activity's whole decor view, so setContentView must have
    // run before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public InfoActivity_ViewBinding(final InfoActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.layoutWA = Utils.findRequiredViewAsType(source, R.id.layoutWA, "field 'layoutWA'", LinearLayout.class);
    target.tvWAPoints = Utils.findRequiredViewAsType(source, R.id.tvWAPoints, "field 'tvWAPoints'", TextView.class);
    target.tvWALink = Utils.findRequiredViewAsType(source, R.id.tvWALink, "field 'tvWALink'", TextView.class);
    target.tvWAPoint1 = Utils.findRequiredViewAsType(source, R.id.tvWAPoint1, "field 'tvWAPoint1'", TextView.class);
    target.rvTransactions = Utils.findRequiredViewAsType(source, R.id.rvTransactions, "field 'rvTransactions'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnAddNewQR, "method 'openScan'");
    btnAddNewQRView = view;
    // Clicks go through DebouncingOnClickListener, which drops a repeat click arriving in quick
    // succession, so a double tap does not start the scan screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openScan();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReq, "method 'onWA'");
    btnReqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWA();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutConfiguration, "method 'openConfig'");
    layoutConfigurationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openConfig();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    InfoActivity target = this.target;
    // As with the adapter's holder binding, unbind works only once. A second call throws before
    // any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.layoutWA = null;
    target.tvWAPoints = null;
    target.tvWALink = null;
    target.tvWAPoint1 = null;
    target.rvTransactions = null;

    // Removing each listener means the views no longer hold the anonymous click listeners, which
    // reference the activity.
    btnAddNewQRView.setOnClickListener(null);
    btnAddNewQRView = null;
    btnReqView.setOnClickListener(null);
    btnReqView = null;
    layoutConfigurationView.setOnClickListener(null);
    layoutConfigurationView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
