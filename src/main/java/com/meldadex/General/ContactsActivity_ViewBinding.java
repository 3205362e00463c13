/*
 * Links ContactsActivity's fields and click handlers to views in its layout, and undoes those
 * links on unbind. Each view is found by id in the source view and is required to exist. Clicks
 * pass through DebouncingOnClickListener before reaching onSendClick or onBack.
 */
package com.meldadex.General;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldadex.R;

public class ContactsActivity_ViewBinding implements Unbinder {
  private ContactsActivity target;

  /**
   * Both clickable views are kept so that unbind can remove their listeners.
   */
  private View view7f080168;

  private View view7f08014e;

  public ContactsActivity_ViewBinding(ContactsActivity target) {
    // Without an explicit source, the views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ContactsActivity_ViewBinding(final ContactsActivity target, View source) {
    this.target = target;

    View view;
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rvContacts, "field 'rvContacts'", RecyclerView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    // ivSend is both a field and a click target, so it is found once, then cast and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.ivSend, "field 'ivSend' and method 'onSendClick'");
    target.ivSend = Utils.castView(view, R.id.ivSend, "field 'ivSend'", ImageView.class);
    view7f080168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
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
    ContactsActivity target = this.target;
    // A second unbind throws. The target is cleared first, and then its fields and listeners are
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContacts = null;
    target.edtSearch = null;
    target.ivSend = null;

    view7f080168.setOnClickListener(null);
    view7f080168 = null;
    view7f08014e.setOnClickListener(null);
    view7f08014e = null;
  }
}
