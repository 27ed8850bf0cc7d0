/*
 * Binds ForgotPasswordView's user name field and sends taps on the submit button to onUserForgot.
 * The one-argument constructor searches the dialog window's decor view, because a Dialog is not
 * itself a View, so it works only after the content view is set. unbind clears the field and the
 * listener and throws if called twice.
 */
package apps.bkh.erilia.views;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgotPasswordView_ViewBinding implements Unbinder {
  private ForgotPasswordView target;

  private View btUserForgot;

  @UiThread
  public ForgotPasswordView_ViewBinding(ForgotPasswordView target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordView_ViewBinding(final ForgotPasswordView target, View source) {
    this.target = target;

    View view;
    target.etForgotUserName = Utils.findRequiredViewAsType(source, R.id.etForgotUserName, "field 'etForgotUserName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btUserForgot, "method 'onUserForgot'");
    btUserForgot = view;
    // Debouncing drops a repeat tap that arrives before the next frame, so one tap posts one
    // event.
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
    ForgotPasswordView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etForgotUserName = null;

    btUserForgot.setOnClickListener(null);
    btUserForgot = null;
  }
}
