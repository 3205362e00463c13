/*
 * Connects CashFreeActivity to its layout: it looks up tvPay and rvPayment in the given source
 * view, stores them in the activity's fields, and sends ivBack clicks to onBack. unbind undoes
 * this by clearing the fields and the listener.
 */
package com.meldadex.Payment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldadex.R;

public class CashFreeActivity_ViewBinding implements Unbinder
{
  private CashFreeActivity target;

  private View ivBackView;

  @UiThread
  public CashFreeActivity_ViewBinding(CashFreeActivity target)
  {
    // With only an activity, the window's decor view is used as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashFreeActivity_ViewBinding(final CashFreeActivity target,
      View source)
  {
    this.target = target;

    View view;
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
    target.rvPayment = Utils.findRequiredViewAsType(source, R.id.rvPayment, "field 'rvPayment'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBack'");
    ivBackView = view;
    // A DebouncingOnClickListener drops rapid repeat taps before calling onBack.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind()
  {
    CashFreeActivity target = this.target;
    // A second unbind call throws, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPay = null;
    target.rvPayment = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
