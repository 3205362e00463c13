/*
 * Attaches the five views of a configuration row to its holder: its key and value texts, its row
 * layout and two check icons. Each view is looked up by id in the row layout, and a missing or
 * mistyped view fails at once with the quoted field name in the message.
 */
package com.meldadex.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldadex.R;

public class ConfigAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ConfigAdapter.MyViewHolder target;

  @UiThread
  public ConfigAdapter$MyViewHolder_ViewBinding(ConfigAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvConfigKey = Utils.findRequiredViewAsType(source, R.id.tvConfigKey, "field 'tvConfigKey'", TextView.class);
    target.tvConfigValue = Utils.findRequiredViewAsType(source, R.id.tvConfigValue, "field 'tvConfigValue'", TextView.class);
    target.layoutConfig = Utils.findRequiredViewAsType(source, R.id.layoutConfig, "field 'layoutConfig'", LinearLayout.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    target.ivCheck1 = Utils.findRequiredViewAsType(source, R.id.ivCheck1, "field 'ivCheck1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigAdapter.MyViewHolder target = this.target;
    // A second unbind finds the holder already cleared and throws rather than nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfigKey = null;
    target.tvConfigValue = null;
    target.layoutConfig = null;
    target.ivCheck = null;
    target.ivCheck1 = null;
  }
}
