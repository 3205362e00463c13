/*
 * Connects UPIActivity to its layout. The constructor finds each annotated view in the source
 * hierarchy, assigns it to the matching activity field, and sets click listeners that call
 * shareNewQR, onBack, copyUPI and addUPI. unbind undoes all of this and may be called only once.
 */
package com.meldadex.Payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldadex.R;

public class UPIActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its null value is how a second unbind is detected.
   */
  private UPIActivity target;

  /**
   * The clicked views are kept so that unbind can remove their listeners after the fields are
   * cleared.
   */
  private View btnShareView;
  private View ivBackView;
  private View ivCopyView;
  private View btnProceedView;

  public UPIActivity_ViewBinding(UPIActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public UPIActivity_ViewBinding(final UPIActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is missing or the view has the wrong type, and the message
    // names the field.
    target.layoutNewUPI = Utils.findRequiredViewAsType(source, R.id.layoutNewUPI, "field 'layoutNewUPI'", LinearLayout.class);
    target.layoutDisp = Utils.findRequiredViewAsType(source, R.id.layoutDisp, "field 'layoutDisp'", LinearLayout.class);
    target.layoutUPI = Utils.findRequiredViewAsType(source, R.id.layoutUPI, "field 'layoutUPI'", LinearLayout.class);
    target.tvUPI = Utils.findRequiredViewAsType(source, R.id.tvUPI, "field 'tvUPI'", TextView.class);
    target.layoutQR = Utils.findRequiredViewAsType(source, R.id.layoutQR, "field 'layoutQR'", LinearLayout.class);
    target.layoutQRShare = Utils.findRequiredViewAsType(source, R.id.layoutQRShare, "field 'layoutQRShare'", LinearLayout.class);
    target.ivQR = Utils.findRequiredViewAsType(source, R.id.ivQR, "field 'ivQR'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", TextView.class);
    target.tvGenerate = Utils.findRequiredViewAsType(source, R.id.tvGenerate, "field 'tvGenerate'", TextView.class);
    target.tvWATitle1 = Utils.findRequiredViewAsType(source, R.id.tvWATitle1, "field 'tvWATitle1'", TextView.class);
    target.tvWATitle2 = Utils.findRequiredViewAsType(source, R.id.tvWATitle2, "field 'tvWATitle2'", TextView.class);
    target.tvWATitle3 = Utils.findRequiredViewAsType(source, R.id.tvWATitle3, "field 'tvWATitle3'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnShare, "method 'shareNewQR'");
    btnShareView = view;
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread, so a fast double tap on Proceed sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareNewQR();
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
    view = Utils.findRequiredView(source, R.id.ivCopy, "method 'copyUPI'");
    ivCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyUPI();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnProceed, "method 'addUPI'");
    btnProceedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addUPI();
      }
    });
  }

  @Override
  public void unbind() {
    UPIActivity target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutNewUPI = null;
    target.layoutDisp = null;
    target.layoutUPI = null;
    target.tvUPI = null;
    target.layoutQR = null;
    target.layoutQRShare = null;
    target.ivQR = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvGenerate = null;
    target.tvWATitle1 = null;
    target.tvWATitle2 = null;
    target.tvWATitle3 = null;
    target.tvTitle = null;

    // Removing the listeners means the views no longer hold a reference back to the activity.
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCopyView.setOnClickListener(null);
    ivCopyView = null;
    btnProceedView.setOnClickListener(null);
    btnProceedView = null;
  }
}
