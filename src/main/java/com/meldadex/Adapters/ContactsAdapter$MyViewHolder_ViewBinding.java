/*
 * Wires the six view fields of a contacts-row holder to the views found under its inflated row,
 * and clears them again on unbind. The constructor looks each id up under the source view and
 * casts it to the expected widget type. Unbind may run only once per binding.
 */
package com.meldadex.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldadex.R;

public class ContactsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ContactsAdapter.MyViewHolder target;

  /**
   * Each lookup throws if the id is absent or the view has another type, naming the field in the
   * message. A layout missing any of these ids therefore fails as soon as the holder is built.
   */
  public ContactsAdapter$MyViewHolder_ViewBinding(ContactsAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvInt = Utils.findRequiredViewAsType(source, R.id.tvInt, "field 'tvInt'", TextView.class);
    target.ivInt = Utils.findRequiredViewAsType(source, R.id.ivInt, "field 'ivInt'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.layoutContacts = Utils.findRequiredViewAsType(source, R.id.layoutContacts, "field 'layoutContacts'", LinearLayout.class);
    target.ivCheckContact = Utils.findRequiredViewAsType(source, R.id.ivCheckContact, "field 'ivCheckContact'", ImageView.class);
  }

  @Override
  public void unbind() {
    ContactsAdapter.MyViewHolder target = this.target;
    // A second call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInt = null;
    target.ivInt = null;
    target.tvName = null;
    target.tvNumber = null;
    target.layoutContacts = null;
    target.ivCheckContact = null;
  }
}
