/*
 * Connects AddUpdatesActivity to its layout. The constructor finds each view by id, stores it in
 * the activity's matching field, and attaches click listeners that call the activity's handler
 * methods; unbind undoes all of it. The one-argument constructor searches the window's decor view,
 * so it can only run after the activity has set its content view. The clickable views are kept in
 * this object's own fields, not the activity's, because unbind needs them to detach the listeners.
 * An instance can be unbound once, and the activity's bound fields are null afterwards.
 */
package com.meldadex.General;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldadex.R;

public class AddUpdatesActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value is how a second unbind is
   * detected.
   */
  private AddUpdatesActivity target;

  /**
   * This and the other view7f... fields hold only the views that got a click listener, so unbind
   * can remove those listeners; none of them is handed to the activity.
   */
  private View view7f0801cb;

  private View view7f0801ca;

  private View view7f0801c9;

  private View view7f0801bb;

  private View view7f0801d1;

  private View view7f0801c0;

  private View view7f0801c6;

  private View view7f080186;

  private View view7f0801b3;

  private View view7f08014e;

  /**
   * Binds against the whole window, so every id below must be found somewhere in the activity's
   * current content.
   */
  public AddUpdatesActivity_ViewBinding(AddUpdatesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddUpdatesActivity_ViewBinding(final AddUpdatesActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required. If an id is missing from source, or the view is not of the given
    // class, the call throws and names the field in its message, so the layout and the activity's
    // field types must stay in step.
    target.layoutUp = Utils.findRequiredViewAsType(source, R.id.layoutUp, "field 'layoutUp'", LinearLayout.class);
    target.layoutPro = Utils.findRequiredViewAsType(source, R.id.layoutPro, "field 'layoutPro'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.edtUpdates = Utils.findRequiredViewAsType(source, R.id.edtUpdates, "field 'edtUpdates'", EditText.class);
    target.spCategory = Utils.findRequiredViewAsType(source, R.id.spCategory, "field 'spCategory'", Spinner.class);
    target.edtProduct = Utils.findRequiredViewAsType(source, R.id.edtProduct, "field 'edtProduct'", EditText.class);
    target.edtPrice = Utils.findRequiredViewAsType(source, R.id.edtPrice, "field 'edtPrice'", EditText.class);
    target.rbVeg = Utils.findRequiredViewAsType(source, R.id.rbVeg, "field 'rbVeg'", RadioButton.class);
    target.rbNonVeg = Utils.findRequiredViewAsType(source, R.id.rbNonVeg, "field 'rbNonVeg'", RadioButton.class);
    target.rbEgg = Utils.findRequiredViewAsType(source, R.id.rbEgg, "field 'rbEgg'", RadioButton.class);
    target.cbAddOn = Utils.findRequiredViewAsType(source, R.id.cbAddOn, "field 'cbAddOn'", CheckBox.class);
    target.rvAddOn = Utils.findRequiredViewAsType(source, R.id.rvAddOn, "field 'rvAddOn'", RecyclerView.class);
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.ivProduct, "field 'ivProduct'", ImageView.class);
    target.edtCategory = Utils.findRequiredViewAsType(source, R.id.edtCategory, "field 'edtCategory'", EditText.class);
    target.layoutProCategory = Utils.findRequiredViewAsType(source, R.id.layoutProCategory, "field 'layoutProCategory'", LinearLayout.class);
    target.layoutPayment = Utils.findRequiredViewAsType(source, R.id.layoutPayment, "field 'layoutPayment'", LinearLayout.class);
    target.edtGPay = Utils.findRequiredViewAsType(source, R.id.edtGPay, "field 'edtGPay'", EditText.class);
    target.edtPayTm = Utils.findRequiredViewAsType(source, R.id.edtPayTm, "field 'edtPayTm'", EditText.class);
    target.edtPhonePe = Utils.findRequiredViewAsType(source, R.id.edtPhonePe, "field 'edtPhonePe'", EditText.class);
    target.edtUPI = Utils.findRequiredViewAsType(source, R.id.edtUPI, "field 'edtUPI'", EditText.class);
    target.layoutTableQR = Utils.findRequiredViewAsType(source, R.id.layoutTableQR, "field 'layoutTableQR'", LinearLayout.class);
    target.edtTable = Utils.findRequiredViewAsType(source, R.id.edtTable, "field 'edtTable'", EditText.class);
    target.edtSTable = Utils.findRequiredViewAsType(source, R.id.edtSTable, "field 'edtSTable'", EditText.class);
    target.edtETable = Utils.findRequiredViewAsType(source, R.id.edtETable, "field 'edtETable'", EditText.class);
    target.ivQR = Utils.findRequiredViewAsType(source, R.id.ivQR, "field 'ivQR'", ImageView.class);
    target.rvQR = Utils.findRequiredViewAsType(source, R.id.rvQR, "field 'rvQR'", RecyclerView.class);
    target.cardTable = Utils.findRequiredViewAsType(source, R.id.cardTable, "field 'cardTable'", CardView.class);
    target.layoutRangeTable = Utils.findRequiredViewAsType(source, R.id.layoutRangeTable, "field 'layoutRangeTable'", LinearLayout.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", TextView.class);
    // tvRangeTable and tvMultipleTables both call onMultipleClick, so the activity cannot tell
    // which of the two was tapped.
    view = Utils.findRequiredView(source, R.id.tvRangeTable, "method 'onMultipleClick'");
    view7f0801cb = view;
    // DebouncingOnClickListener shares one enabled flag across all such listeners and re-enables
    // it on the next main-loop pass. A second tap on any of these views in the same burst is
    // therefore dropped instead of running a handler such as submitProducts twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMultipleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMultipleTables, "method 'onMultipleClick'");
    view7f0801ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMultipleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOneTale, "method 'onOneClick'");
    view7f0801c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddOn, "method 'onAddOnNew'");
    view7f0801bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddOnNew();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAdd, "method 'addTableQR'");
    view7f0801d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTableQR();
      }
    });
    // Each section of the screen has its own submit button with its own handler:
    // btnSubmitCatgeory, btnSubmitPayment, btnSubmit and btnSubmitUP call addProCategory,
    // savePaymentStore, submitProducts and submitUpdates respectively.
    view = Utils.findRequiredView(source, R.id.btnSubmitCatgeory, "method 'addProCategory'");
    view7f0801c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addProCategory();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmitPayment, "method 'savePaymentStore'");
    view7f0801c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePaymentStore();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'submitProducts'");
    view7f080186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitProducts();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmitUP, "method 'submitUpdates'");
    view7f0801b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitUpdates();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBack'");
    view7f08014e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  /**
   * Releases the activity's views and listeners; calling it a second time throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    AddUpdatesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other step, so even if a later step fails this binding counts
    // as unbound.
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree, so any later use of
    // them in the activity fails with a NullPointerException rather than touching stale views.
    target.layoutUp = null;
    target.layoutPro = null;
    target.tvTitle = null;
    target.edtUpdates = null;
    target.spCategory = null;
    target.edtProduct = null;
    target.edtPrice = null;
    target.rbVeg = null;
    target.rbNonVeg = null;
    target.rbEgg = null;
    target.cbAddOn = null;
    target.rvAddOn = null;
    target.ivProduct = null;
    target.edtCategory = null;
    target.layoutProCategory = null;
    target.layoutPayment = null;
    target.edtGPay = null;
    target.edtPayTm = null;
    target.edtPhonePe = null;
    target.edtUPI = null;
    target.layoutTableQR = null;
    target.edtTable = null;
    target.edtSTable = null;
    target.edtETable = null;
    target.ivQR = null;
    target.rvQR = null;
    target.cardTable = null;
    target.layoutRangeTable = null;
    target.tvEndDate = null;

    // The anonymous listeners capture target, so they are detached before their views are
    // forgotten; otherwise a view kept alive elsewhere could still reach the activity.
    view7f0801cb.setOnClickListener(null);
    view7f0801cb = null;
    view7f0801ca.setOnClickListener(null);
    view7f0801ca = null;
    view7f0801c9.setOnClickListener(null);
    view7f0801c9 = null;
    view7f0801bb.setOnClickListener(null);
    view7f0801bb = null;
    view7f0801d1.setOnClickListener(null);
    view7f0801d1 = null;
    view7f0801c0.setOnClickListener(null);
    view7f0801c0 = null;
    view7f0801c6.setOnClickListener(null);
    view7f0801c6 = null;
    view7f080186.setOnClickListener(null);
    view7f080186 = null;
    view7f0801b3.setOnClickListener(null);
    view7f0801b3 = null;
    view7f08014e.setOnClickListener(null);
    view7f08014e = null;
  }
}
