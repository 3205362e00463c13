/*
 * Connects ProfileNew2Activity to its layout. It stores edtName and the rvSuggestion list in the
 * activity and makes btnNext call onNext through a debounced click listener. unbind clears the two
 * fields and detaches that listener; it can run only once, and a second call throws.
 */
package com.meldadex.LoginFlow;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldadex.R;

public class ProfileNew2Activity_ViewBinding implements Unbinder {
  private ProfileNew2Activity target;

  /**
   * Kept only so that unbind can remove the btnNext listener.
   */
  private View view7f0801ef;

  public ProfileNew2Activity_ViewBinding(ProfileNew2Activity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileNew2Activity_ViewBinding(final ProfileNew2Activity target, View source) {
    this.target = target;

    View view;
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
    target.rvSuggestion = Utils.findRequiredViewAsType(source, R.id.rvSuggestion, "field 'rvSuggestion'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onNext'");
    view7f0801ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileNew2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtName = null;
    target.rvSuggestion = null;

    view7f0801ef.setOnClickListener(null);
    view7f0801ef = null;
  }
}
