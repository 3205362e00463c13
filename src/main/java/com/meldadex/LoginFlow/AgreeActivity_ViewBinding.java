/*
 * Connects AgreeActivity's views for ButterKnife: it looks up the label and the agree button in
 * the given view tree, stores the label in the activity's field and sends button clicks to
 * onAgreeClick. unbind reverses this exactly once, clearing the field and the click listener.
 */
package com.meldadex.LoginFlow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldadex.R;

public class AgreeActivity_ViewBinding implements Unbinder {
  private AgreeActivity target;

  /**
   * Kept only so that unbind can remove the listener it set.
   */
  private View btnAgreeView;

  public AgreeActivity_ViewBinding(AgreeActivity target) {
    // With no source view given, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public AgreeActivity_ViewBinding(final AgreeActivity target, View source) {
    this.target = target;

    View view;
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tvAgree, "field 'tvAgree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAgree, "method 'onAgreeClick'");
    btnAgreeView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that follow another too quickly, so a
    // double tap runs onAgreeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreeClick();
      }
    });
  }

  @Override
  public void unbind() {
    AgreeActivity target = this.target;
    // A second unbind call throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAgree = null;

    btnAgreeView.setOnClickListener(null);
    btnAgreeView = null;
  }
}
