/*
 * Binds Main2Activity's dashboard layout. It finds seven display views and assigns them straight
 * into the activity's fields. It then finds 26 clickable views and gives each a click listener
 * that calls one no-argument method on the activity; several views share a handler, so tapping any
 * of them has the same effect. Each clickable view is also kept in a field here so unbind can
 * later detach its listener and drop the reference. The constructor must run after the activity's
 * content view is set, and unbind may be called only once.
 */
package com.meldadex.Dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldadex.Helpers.CircleIndicator;
import com.meldadex.R;

public class Main2Activity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private Main2Activity target;

  /**
   * Each clickable view is held here only so unbind can remove the listener installed on it; the
   * activity has no field for these views.
   */
  private View layoutMenu;

  private View layoutPaymentDetails;

  private View layoutBusinessDetails;

  private View layoutBusinessContact;

  private View layoutCustomers;

  private View layoutConfiguration;

  private View layoutBusinessWA;

  private View layoutTinyPay;

  private View layoutScanQR;

  private View ivShare1;

  private View ivShare;

  private View tvShare;

  private View layoutOrders;

  private View ivNoti;

  private View layoutUpdates;

  private View layoutProducts;

  private View tvPassbook;

  private View layoutPassbook;

  private View layoutPay;

  private View ivAddPoints;

  private View tvAddPoints;

  private View layoutAddPoints;

  private View layoutTableQR;

  private View layoutQR;

  private View ivMenu;

  private View layoutAbout;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be
   * inflated; with no content set, every lookup below fails.
   */
  public Main2Activity_ViewBinding(Main2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; target is final because each anonymous listener
   * below captures it.
   */
  public Main2Activity_ViewBinding(final Main2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, and puts the quoted description in the message. A layout change that drops or
    // retypes one of these views therefore fails here at bind time, not later.
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.ivUser, "field 'ivUser'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", TextView.class);
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tvPoints, "field 'tvPoints'", TextView.class);
    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vpBanner, "field 'vpBanner'", ViewPager.class);
    target.ciBanner = Utils.findRequiredViewAsType(source, R.id.ciBanner, "field 'ciBanner'", CircleIndicator.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", TextView.class);
    // view is reused for each clickable lookup, and each result is copied into its own field
    // before its listener is set so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.layoutMenu, "method 'openMenuPost'");
    layoutMenu = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before its re-enable post runs, so
    // a fast double tap calls openMenuPost once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMenuPost();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutPaymentDetails, "method 'openPaymentDetails'");
    layoutPaymentDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPaymentDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutBusinessDetails, "method 'onBusinessDetails'");
    layoutBusinessDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBusinessDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutBusinessContact, "method 'onContactDetails'");
    layoutBusinessContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutCustomers, "method 'openCust'");
    layoutCustomers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCust();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutConfiguration, "method 'openConfig'");
    layoutConfiguration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openConfig();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutBusinessWA, "method 'onWADetails'");
    layoutBusinessWA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWADetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutTinyPay, "method 'openTinyPay'");
    layoutTinyPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTinyPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutScanQR, "method 'openScanQR'");
    layoutScanQR = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openScanQR();
      }
    });
    // ivShare1, ivShare and tvShare each get their own listener object, but all three call
    // onNormalShare.
    view = Utils.findRequiredView(source, R.id.ivShare1, "method 'onNormalShare'");
    ivShare1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNormalShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'onNormalShare'");
    ivShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNormalShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "method 'onNormalShare'");
    tvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNormalShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutOrders, "method 'openOrders'");
    layoutOrders = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openOrders();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNoti, "method 'openNotification'");
    ivNoti = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutUpdates, "method 'openUpdates'");
    layoutUpdates = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUpdates();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutProducts, "method 'openProducts'");
    layoutProducts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openProducts();
      }
    });
    // tvPassbook and layoutPassbook both route to openTransaction.
    view = Utils.findRequiredView(source, R.id.tvPassbook, "method 'openTransaction'");
    tvPassbook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTransaction();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutPassbook, "method 'openTransaction'");
    layoutPassbook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTransaction();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutPay, "method 'openPayGift'");
    layoutPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPayGift();
      }
    });
    // ivAddPoints, tvAddPoints and layoutAddPoints all call addPointsOpen.
    view = Utils.findRequiredView(source, R.id.ivAddPoints, "method 'addPointsOpen'");
    ivAddPoints = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPointsOpen();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddPoints, "method 'addPointsOpen'");
    tvAddPoints = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPointsOpen();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutAddPoints, "method 'addPointsOpen'");
    layoutAddPoints = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPointsOpen();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutTableQR, "method 'openTableQR'");
    layoutTableQR = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTableQR();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutQR, "method 'openQR'");
    layoutQR = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openQR();
      }
    });
    // ivMenu and layoutAbout both call onMenuOpen; layoutAbout has no handler of its own.
    view = Utils.findRequiredView(source, R.id.ivMenu, "method 'onMenuOpen'");
    ivMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuOpen();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutAbout, "method 'onMenuOpen'");
    layoutAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuOpen();
      }
    });
  }

  /**
   * Reverses the constructor: it clears the activity's view fields, then detaches and drops each
   * stored clickable view.
   */
  @Override
  public void unbind() {
    Main2Activity target = this.target;
    // A second call finds target already null and throws, so the owner must call unbind at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy lets the rest of the method keep working on the activity after the field has
    // been cleared.
    this.target = null;

    // Nulls the activity's view fields, so code that reads them after unbind sees null rather than
    // views of a discarded layout.
    target.ivUser = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvPoints = null;
    target.vpBanner = null;
    target.ciBanner = null;
    target.tvEndDate = null;

    // Each listener holds target, so a view that outlived this binding would keep the activity
    // reachable unless its listener is removed.
    layoutMenu.setOnClickListener(null);
    layoutMenu = null;
    layoutPaymentDetails.setOnClickListener(null);
    layoutPaymentDetails = null;
    layoutBusinessDetails.setOnClickListener(null);
    layoutBusinessDetails = null;
    layoutBusinessContact.setOnClickListener(null);
    layoutBusinessContact = null;
    layoutCustomers.setOnClickListener(null);
    layoutCustomers = null;
    layoutConfiguration.setOnClickListener(null);
    layoutConfiguration = null;
    layoutBusinessWA.setOnClickListener(null);
    layoutBusinessWA = null;
    layoutTinyPay.setOnClickListener(null);
    layoutTinyPay = null;
    layoutScanQR.setOnClickListener(null);
    layoutScanQR = null;
    ivShare1.setOnClickListener(null);
    ivShare1 = null;
    ivShare.setOnClickListener(null);
    ivShare = null;
    tvShare.setOnClickListener(null);
    tvShare = null;
    layoutOrders.setOnClickListener(null);
    layoutOrders = null;
    ivNoti.setOnClickListener(null);
    ivNoti = null;
    layoutUpdates.setOnClickListener(null);
    layoutUpdates = null;
    layoutProducts.setOnClickListener(null);
    layoutProducts = null;
    tvPassbook.setOnClickListener(null);
    tvPassbook = null;
    layoutPassbook.setOnClickListener(null);
    layoutPassbook = null;
    layoutPay.setOnClickListener(null);
    layoutPay = null;
    ivAddPoints.setOnClickListener(null);
    ivAddPoints = null;
    tvAddPoints.setOnClickListener(null);
    tvAddPoints = null;
    layoutAddPoints.setOnClickListener(null);
    layoutAddPoints = null;
    layoutTableQR.setOnClickListener(null);
    layoutTableQR = null;
    layoutQR.setOnClickListener(null);
    layoutQR = null;
    ivMenu.setOnClickListener(null);
    ivMenu = null;
    layoutAbout.setOnClickListener(null);
    layoutAbout = null;
  }
}
