/*
 * Connects PaymentActivity to its layout: it finds the name, card, date and CVC views in the given
 * source view and stores them in the activity's fields. tvDate is used both as a field and as a
 * click target that calls onDateSelect, and btnPay only calls onPayment. Both click listeners drop
 * rapid repeat taps. unbind clears the four fields and both listeners, and throws if it is called
 * twice.
 */
package com.meldadex.Payment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldadex.R;
import com.santalu.maskedittext.MaskEditText;

public class PaymentActivity_ViewBinding implements Unbinder
{
  private PaymentActivity target;

  private View tvDateView;

  private View btnPayView;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target)
  {
    // The one-argument form looks up the views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target,
      View source)
  {
    this.target = target;

    View view;
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
    target.edtCard = Utils.findRequiredViewAsType(source, R.id.edtCard, "field 'edtCard'", MaskEditText.class);
    // tvDate is found once as a plain View and then cast to TextView, because the same view also
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'onDateSelect'");
    target.tvDate = Utils.castView(view, R.id.tvDate, "field 'tvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onDateSelect();
      }
    });
    target.edtCVC = Utils.findRequiredViewAsType(source, R.id.edtCVC, "field 'edtCVC'", MaskEditText.class);
    // btnPay has no field in the activity; only its listener is kept, so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.btnPay, "method 'onPayment'");
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onPayment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind()
  {
    PaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated call hits the exception above.
    this.target = null;

    target.edtName = null;
    target.edtCard = null;
    target.tvDate = null;
    target.edtCVC = null;

    tvDateView.setOnClickListener(null);
    tvDateView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
