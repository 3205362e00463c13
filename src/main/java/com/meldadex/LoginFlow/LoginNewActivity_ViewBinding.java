/*
 * Binds LoginNewActivity's mobile field, message label and country code label for ButterKnife and
 * routes the next button to onGenerateOTP. Each lookup fails with an error naming the field or
 * method when the view is absent from the layout. unbind clears those three fields and the button
 * listener, and may run only once.
 */
package com.meldadex.LoginFlow;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldadex.R;

public class LoginNewActivity_ViewBinding implements Unbinder {
  private LoginNewActivity target;

  /**
   * Held only so that unbind can detach the click listener.
   */
  private View btnNextView;

  public LoginNewActivity_ViewBinding(LoginNewActivity target) {
    // Without a source view, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public LoginNewActivity_ViewBinding(final LoginNewActivity target, View source) {
    this.target = target;

    View view;
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edtMobile, "field 'edtMobile'", EditText.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tvCountryCode, "field 'tvCountryCode'", TextView.class);
    // The description string is used in the error raised if btnNext is missing.
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onGenerateOTP'");
    btnNextView = view;
    // Debounced, so rapid repeated taps call onGenerateOTP once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenerateOTP();
      }
    });
  }

  @Override
  public void unbind() {
    LoginNewActivity target = this.target;
    // Calling unbind again throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtMobile = null;
    target.tvMsg = null;
    target.tvCountryCode = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
