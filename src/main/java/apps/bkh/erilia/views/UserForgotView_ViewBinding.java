/*
 * Connects a UserForgotView to views found under a root view, using ButterKnife. The constructor
 * fills the target's two EditText fields and routes clicks on the submit button to the target's
 * onUserForgot. unbind reverses this, and it may run only once per binding.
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

public class UserForgotView_ViewBinding implements Unbinder {
  private UserForgotView target;

  private View btUserForgotView;

  @UiThread
  public UserForgotView_ViewBinding(UserForgotView target) {
    // The window's decor view is the root, so the view ids are searched across the whole window's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserForgotView_ViewBinding(final UserForgotView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an EditText, so a
    // broken layout fails here rather than later.
    target.etForgotUserName = Utils.findRequiredViewAsType(source, R.id.etForgotUserName, "field 'etForgotUserName'", EditText.class);
    target.etForgotContract = Utils.findRequiredViewAsType(source, R.id.etForgotContract, "field 'etForgotContract'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btUserForgot, "method 'onUserForgot'");
    btUserForgotView = view;
    // DebouncingOnClickListener ignores a second click arriving before the first has been handled,
    // so onUserForgot is not fired twice by a double tap.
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
    UserForgotView target = this.target;
    // A null target means unbind already ran; calling it again throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etForgotUserName = null;
    target.etForgotContract = null;

    // The button's listener is cleared because the anonymous listener holds the target; without
    // this the button would keep the view alive.
    btUserForgotView.setOnClickListener(null);
    btUserForgotView = null;
  }
}
