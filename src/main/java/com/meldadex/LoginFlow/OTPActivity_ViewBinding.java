/*
 * Wires OTPActivity's views for ButterKnife. tvResend is stored in a field and also given a click
 * listener calling onResendOTP, the code field, mobile label and timer label are stored, and
 * btnNext calls onNext. Both clicks go through a debouncing listener. unbind clears the four
 * fields and both listeners, and a second call throws IllegalStateException.
 */
package com.meldadex.LoginFlow;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldadex.R;

public class OTPActivity_ViewBinding implements Unbinder {
  private OTPActivity target;

  /**
   * Held so that unbind can detach the resend listener.
   */
  private View tvResendView;

  /**
   * Held so that unbind can detach the next button listener.
   */
  private View btnNextView;

  public OTPActivity_ViewBinding(OTPActivity target) {
    // Without a source view, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public OTPActivity_ViewBinding(final OTPActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click, so the description names both for the error
    // message.
    view = Utils.findRequiredView(source, R.id.tvResend, "field 'tvResend' and method 'onResendOTP'");
    // castView checks that the found view is a TextView, failing with the field name otherwise.
    target.tvResend = Utils.castView(view, R.id.tvResend, "field 'tvResend'", TextView.class);
    tvResendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResendOTP();
      }
    });
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", TextView.class);
    target.edtOTP = Utils.findRequiredViewAsType(source, R.id.edtOTP, "field 'edtOTP'", EditText.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'tvTimer'", TextView.class);
    // Looked up only for its click listener; no field stores this view.
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onNext'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
  }

  @Override
  public void unbind() {
    OTPActivity target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvResend = null;
    target.tvMobile = null;
    target.edtOTP = null;
    target.tvTimer = null;

    tvResendView.setOnClickListener(null);
    tvResendView = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
