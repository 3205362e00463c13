/*
 * Attaches a city row's name text and tappable row layout to its holder, failing at once if either
 * id is missing or has another type. Unbind clears both fields and the stored holder, so calling
 * it twice throws.
 */
package com.meldadex.Adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldadex.R;

public class CityAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CityAdapter.MyViewHolder target;

  @UiThread
  public CityAdapter$MyViewHolder_ViewBinding(CityAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.layoutCity = Utils.findRequiredViewAsType(source, R.id.layoutCity, "field 'layoutCity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCity = null;
    target.layoutCity = null;
  }
}
