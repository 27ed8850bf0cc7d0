/*
 * Connects a ChangeCommunicationView dialog to its two checkboxes and to its confirm button, whose
 * tap calls onUserForgot. unbind clears the fields and the click listener.
 */
package apps.bkh.erilia.views;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangeCommunicationView_ViewBinding implements Unbinder {
  private ChangeCommunicationView target;

  private View btUserForgotView;

  public ChangeCommunicationView_ViewBinding(ChangeCommunicationView target) {
    // A dialog is not a View, so the search starts from its window's decor view; the content must
    // already be set, which init does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeCommunicationView_ViewBinding(final ChangeCommunicationView target, View source) {
    this.target = target;

    View view;
    target.cbEmail = Utils.findRequiredViewAsType(source, R.id.cbEmail, "field 'cbEmail'", CheckBox.class);
    target.cbSMS = Utils.findRequiredViewAsType(source, R.id.cbSMS, "field 'cbSMS'", CheckBox.class);
    // The button is needed only for its click, so no field receives it.
    view = Utils.findRequiredView(source, R.id.btUserForgot, "method 'onUserForgot'");
    btUserForgotView = view;
    // Debouncing drops a second quick tap, so the event is not posted twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserForgot();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeCommunicationView target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbEmail = null;
    target.cbSMS = null;

    // Detaching the listener stops the button from calling the released dialog.
    btUserForgotView.setOnClickListener(null);
    btUserForgotView = null;
  }
}
