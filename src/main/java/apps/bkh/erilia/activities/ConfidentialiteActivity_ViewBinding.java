/*
 * Connects the two view fields of ConfidentialiteActivity to views in its layout and clears them
 * again on unbind; the single-argument constructor searches the activity's decor view.
 */
package apps.bkh.erilia.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ConfidentialiteActivity_ViewBinding implements Unbinder {
  private ConfidentialiteActivity target;

  public ConfidentialiteActivity_ViewBinding(ConfidentialiteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfidentialiteActivity_ViewBinding(ConfidentialiteActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, so a layout mismatch shows up at
    // bind time.
    target.wbPayRent = Utils.findRequiredViewAsType(source, R.id.wbPayRent, "field 'wbPayRent'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ivLogoActionbar, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfidentialiteActivity target = this.target;
    // A second unbind call fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbPayRent = null;
    target.tvTitle = null;
  }
}
