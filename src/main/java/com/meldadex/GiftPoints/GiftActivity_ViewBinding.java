/*
 * Connects GiftActivity's annotated fields and click handlers to its views, and undoes that on
 * unbind. The constructor looks up each view by id, assigns it into the activity and wires
 * btnSend, ivContacts and ivBack to sendGift, openContacts and onBack. unbind clears those fields
 * and listeners and may run only once.
 */
package com.meldadex.GiftPoints;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldadex.R;

public class GiftActivity_ViewBinding implements Unbinder {
  private GiftActivity target;

  private View btnSendView;

  private View ivContactsView;

  private View ivBackView;

  /**
   * Uses the window's decor view as the root, so every id must already exist in the layout set by
   * setContentView.
   */
  public GiftActivity_ViewBinding(GiftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GiftActivity_ViewBinding(final GiftActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, naming the field or method in the message;
    // the typed form also throws if the view has a different class.
    target.rvGift = Utils.findRequiredViewAsType(source, R.id.rvGift, "field 'rvGift'", RecyclerView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edtMobile, "field 'edtMobile'", EditText.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.layoutResent = Utils.findRequiredViewAsType(source, R.id.layoutResent, "field 'layoutResent'", LinearLayout.class);
    target.layoutNoData = Utils.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    view = Utils.findRequiredView(source, R.id.btnSend, "method 'sendGift'");
    btnSendView = view;
    // The debounced listener drops a click that arrives before the previous one has been released
    // on the main thread, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendGift();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivContacts, "method 'openContacts'");
    ivContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openContacts();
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
    GiftActivity target = this.target;
    // A second unbind throws because the first one cleared target; target is nulled before the
    // fields so that this holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGift = null;
    target.tvCode = null;
    target.edtMobile = null;
    target.edtSearch = null;
    target.layoutResent = null;
    target.layoutNoData = null;

    btnSendView.setOnClickListener(null);
    btnSendView = null;
    ivContactsView.setOnClickListener(null);
    ivContactsView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
