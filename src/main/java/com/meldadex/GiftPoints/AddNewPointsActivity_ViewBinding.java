/*
 * Connects an AddNewPointsActivity to its layout. The constructor finds the six annotated views
 * under a source view, assigns them to the activity's fields, and makes clicks on ivBack and
 * btnSubmit call onBack and onSubmit. unbind undoes all of this once, clearing the fields and both
 * listeners so the views no longer point back at the activity.
 */
package com.meldadex.GiftPoints;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldadex.R;

public class AddNewPointsActivity_ViewBinding implements Unbinder {
  private AddNewPointsActivity target;

  /**
   * The back and submit views are kept so unbind can detach their listeners.
   */
  private View view7f08014e;

  private View view7f080083;

  public AddNewPointsActivity_ViewBinding(AddNewPointsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddNewPointsActivity_ViewBinding(final AddNewPointsActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", TextView.class);
    target.layoutPointForm = Utils.findRequiredViewAsType(source, R.id.layoutPointForm, "field 'layoutPointForm'", ScrollView.class);
    target.rvPoints = Utils.findRequiredViewAsType(source, R.id.rvPoints, "field 'rvPoints'", RecyclerView.class);
    target.swipeFeed = Utils.findRequiredViewAsType(source, R.id.swipeFeed, "field 'swipeFeed'", SwipeRefreshLayout.class);
    target.edtPoints = Utils.findRequiredViewAsType(source, R.id.edtPoints, "field 'edtPoints'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBack'");
    view7f08014e = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the first one is
    // handled, so one tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onSubmit'");
    view7f080083 = view;
    // The same debouncing keeps a double tap from calling onSubmit, and so from posting the
    // transfer, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    AddNewPointsActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here instead of working on
    // views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTitle1 = null;
    target.layoutPointForm = null;
    target.rvPoints = null;
    target.swipeFeed = null;
    target.edtPoints = null;

    // Both listeners are cleared before the references are dropped, since the views may outlive
    // this binding.
    view7f08014e.setOnClickListener(null);
    view7f08014e = null;
    view7f080083.setOnClickListener(null);
    view7f080083 = null;
  }
}
