/*
 * Binds the single tvSuggestion field of a SuggestionAdapter.MyViewHolder from its row view and
 * clears it on unbind, which may run once.
 */
package com.meldadex.Adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldadex.R;

public class SuggestionAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SuggestionAdapter.MyViewHolder target;

  @UiThread
  public SuggestionAdapter$MyViewHolder_ViewBinding(SuggestionAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the field, if the row lacks tvSuggestion or it is not a TextView.
    target.tvSuggestion = Utils.findRequiredViewAsType(source, R.id.tvSuggestion, "field 'tvSuggestion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionAdapter.MyViewHolder target = this.target;
    // A second unbind reaches here with target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSuggestion = null;
  }
}
