/*
 * Connects StripeActivity to its layout: it finds card_input_widget in the given source view and
 * stores it in the activity's field, then sends ivBack clicks to onBack and btnPay clicks to
 * onPay. Both listeners drop rapid repeat taps. unbind clears the field and both listeners, and
 * throws if it is called a second time.
 */
package com.meldadex.Payment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldadex.R;
import com.stripe.android.view.CardMultilineWidget;

public class StripeActivity_ViewBinding implements Unbinder
{
  private StripeActivity target;

  private View ivBackView;

  private View btnPayView;

  @UiThread
  public StripeActivity_ViewBinding(StripeActivity target)
  {
    // With only an activity, the views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StripeActivity_ViewBinding(final StripeActivity target,
      View source)
  {
    this.target = target;

    View view;
    target.card_input_widget = Utils.findRequiredViewAsType(source, R.id.card_input_widget, "field 'card_input_widget'", CardMultilineWidget.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBack'");
    // The button views are kept only so unbind can remove their listeners; the activity has no
    // fields for them.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPay, "method 'onPay'");
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind()
  {
    StripeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views are, so a repeated unbind fails on the check above.
    this.target = null;

    target.card_input_widget = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
