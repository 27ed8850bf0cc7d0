/*
 * Binds HelpContactsActivity's toolbar and RecyclerView fields from the layout and clears them on
 * unbind. Both ids are required, so binding throws if the layout lacks either view or gives it
 * another type. unbind nulls target first, so a second call throws IllegalStateException.
 */
package apps.bkh.erilia.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HelpContactsActivity_ViewBinding implements Unbinder {
  private HelpContactsActivity target;

  public HelpContactsActivity_ViewBinding(HelpContactsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpContactsActivity_ViewBinding(HelpContactsActivity target, View source) {
    this.target = target;

    target.toolbarHelpContact = Utils.findRequiredViewAsType(source, R.id.toolbarHelpContact, "field 'toolbarHelpContact'", Toolbar.class);
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rvContacts, "field 'rvContacts'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HelpContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarHelpContact = null;
    target.rvContacts = null;
  }
}
