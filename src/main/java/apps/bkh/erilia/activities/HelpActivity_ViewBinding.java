/*
 * Binds HelpActivity's toolbar field and routes clicks on the contact row to onContactClick, then
 * reverses both in unbind. The contact row has no field in the activity, so this binding keeps its
 * own reference in order to remove the listener later. unbind throws if it is called twice.
 */
package apps.bkh.erilia.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View llContactView;

  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarHelp = Utils.findRequiredViewAsType(source, R.id.toolbarHelp, "field 'toolbarHelp'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.llContact, "method 'onContactClick'");
    llContactView = view;
    // Debounced, so a quick double tap does not open the contacts screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClick();
      }
    });
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarHelp = null;

    llContactView.setOnClickListener(null);
    llContactView = null;
  }
}
