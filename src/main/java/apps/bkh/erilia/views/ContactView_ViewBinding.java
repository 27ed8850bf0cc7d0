/*
 * Binds ContactView's two labels and routes taps on the call icon to onContactClick, then undoes
 * both on unbind.
 */
package apps.bkh.erilia.views;

import android.view.View;
import android.widget.TextView;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ContactView_ViewBinding implements Unbinder {
  private ContactView target;

  /**
   * Kept only so that unbind can detach the click listener from the call icon.
   */
  private View ivContactCallView;

  public ContactView_ViewBinding(ContactView target) {
    this(target, target);
  }

  public ContactView_ViewBinding(final ContactView target, View source) {
    this.target = target;

    View view;
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvContactName'", TextView.class);
    target.tvContactTitle = Utils.findRequiredViewAsType(source, R.id.tvContactTitle, "field 'tvContactTitle'", TextView.class);
    // The call icon is looked up as a plain View because only its click is needed; a missing id
    // throws, naming the method in the message.
    view = Utils.findRequiredView(source, R.id.ivContactCall, "method 'onContactClick'");
    ivContactCallView = view;
    // DebouncingOnClickListener ignores repeat clicks that come in rapid succession, so a quick
    // double tap calls onContactClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContactView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContactName = null;
    target.tvContactTitle = null;

    // Removing the listener drops the anonymous listener's reference to the target view.
    ivContactCallView.setOnClickListener(null);
    ivContactCallView = null;
  }
}
