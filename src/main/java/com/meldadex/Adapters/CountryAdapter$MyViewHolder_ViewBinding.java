/*
 * Looks up the code, name and row views of a country-row holder by id, casts each to its widget
 * type, and nulls them again on unbind.
 */
package com.meldadex.Adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldadex.R;

public class CountryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CountryAdapter.MyViewHolder target;

  public CountryAdapter$MyViewHolder_ViewBinding(CountryAdapter.MyViewHolder target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type throws at bind time, and the message names the
    // field.
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.layoutCountry = Utils.findRequiredViewAsType(source, R.id.layoutCountry, "field 'layoutCountry'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CountryAdapter.MyViewHolder target = this.target;
    // Unbind works once. A second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;
    target.tvName = null;
    target.layoutCountry = null;
  }
}
