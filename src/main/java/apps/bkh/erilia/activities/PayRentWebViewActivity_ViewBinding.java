/*
 * Binds PayRentWebViewActivity's web view field from a root view and clears it in unbind. A
 * missing wbPayRent id fails at bind time, and unbind may run only once.
 */
package apps.bkh.erilia.activities;

import android.view.View;
import android.webkit.WebView;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PayRentWebViewActivity_ViewBinding implements Unbinder {
  private PayRentWebViewActivity target;

  public PayRentWebViewActivity_ViewBinding(PayRentWebViewActivity target) {
    // The content view must already be set before this binds from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PayRentWebViewActivity_ViewBinding(PayRentWebViewActivity target, View source) {
    this.target = target;

    target.wbPayRent = Utils.findRequiredViewAsType(source, R.id.wbPayRent, "field 'wbPayRent'", WebView.class);
  }

  @Override
  public void unbind() {
    PayRentWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbPayRent = null;
  }
}
