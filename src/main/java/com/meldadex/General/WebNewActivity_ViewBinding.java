/*
 * Connects a WebNewActivity to its layout: the constructor finds the webView and tvTitle views
 * under a source view, assigns them to the activity, and makes a click on ivBack call onBack.
 * unbind undoes this once by clearing those fields and the click listener.
 */
package com.meldadex.General;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldadex.R;

public class WebNewActivity_ViewBinding implements Unbinder {
  private WebNewActivity target;

  /**
   * Kept so that unbind can remove the back click listener set in the constructor.
   */
  private View view7f08014e;

  public WebNewActivity_ViewBinding(WebNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebNewActivity_ViewBinding(final WebNewActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBack'");
    view7f08014e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    WebNewActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvTitle = null;

    view7f08014e.setOnClickListener(null);
    view7f08014e = null;
  }
}
