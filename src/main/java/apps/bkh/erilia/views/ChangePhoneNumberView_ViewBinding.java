/*
 * Connects a ChangePhoneNumberView dialog to its three phone fields and to its confirm button,
 * whose tap calls onUserForgot. unbind clears the fields and removes the click listener.
 */
package apps.bkh.erilia.views;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangePhoneNumberView_ViewBinding implements Unbinder {
  private ChangePhoneNumberView target;

  private View btUserForgotView;

  public ChangePhoneNumberView_ViewBinding(ChangePhoneNumberView target) {
    // A dialog has no view of its own, so the search starts from its window's decor view. The
    // content must already be set, which init does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhoneNumberView_ViewBinding(final ChangePhoneNumberView target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time, naming the field, if the layout lacks that id or it
    // is not an EditText.
    target.etAccountPhone = Utils.findRequiredViewAsType(source, R.id.etAccountPhone, "field 'etAccountPhone'", EditText.class);
    target.etAccountPhoneWork = Utils.findRequiredViewAsType(source, R.id.etAccountPhoneWork, "field 'etAccountPhoneWork'", EditText.class);
    target.etAccountPhoneMobile = Utils.findRequiredViewAsType(source, R.id.etAccountPhoneMobile, "field 'etAccountPhoneMobile'", EditText.class);
    // The button is needed only for its click, so it is kept in a local field just to detach the
    // listener later.
    view = Utils.findRequiredView(source, R.id.btUserForgot, "method 'onUserForgot'");
    btUserForgotView = view;
    // Debouncing drops a second quick tap, so one double tap does not post two ContactInfoObject
    // events.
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
    ChangePhoneNumberView target = this.target;
    // Clearing target first makes a second unbind throw instead of running again on a released
    // dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccountPhone = null;
    target.etAccountPhoneWork = null;
    target.etAccountPhoneMobile = null;

    // Detaching the listener stops the button from calling back into the released dialog.
    btUserForgotView.setOnClickListener(null);
    btUserForgotView = null;
  }
}
