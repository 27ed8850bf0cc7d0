/*
 * Binds MyRentPayActivity's toolbar and amount field, and routes clicks on the pay button to
 * onPayRent through a debouncing listener. The button has no field in the activity, so it is kept
 * here only so unbind can remove its listener.
 */
package apps.bkh.erilia.activities;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyRentPayActivity_ViewBinding implements Unbinder {
  private MyRentPayActivity target;

  private View btPayRentView;

  /**
   * Views are looked up in the window decor view, so this must run after setContentView.
   */
  public MyRentPayActivity_ViewBinding(MyRentPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyRentPayActivity_ViewBinding(final MyRentPayActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarPayRent = Utils.findRequiredViewAsType(source, R.id.toolbarPayRent, "field 'toolbarPayRent'", Toolbar.class);
    target.etRentPay = Utils.findRequiredViewAsType(source, R.id.etRentPay, "field 'etRentPay'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btPayRent, "method 'onPayRent'");
    btPayRentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPayRent();
      }
    });
  }

  @Override
  public void unbind() {
    MyRentPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarPayRent = null;
    target.etRentPay = null;

    // Removing the listener drops its reference to the activity, which the anonymous class
    // captured.
    btPayRentView.setOnClickListener(null);
    btPayRentView = null;
  }
}
