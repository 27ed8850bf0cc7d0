/*
 * Fills the five view fields of a CustomEditTextView from its view tree, and unbind nulls all
 * five. The target is dropped first, so a second unbind call throws instead of clearing twice.
 */
package apps.bkh.erilia.views;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CustomEditTextView_ViewBinding implements Unbinder {
  private CustomEditTextView target;

  public CustomEditTextView_ViewBinding(CustomEditTextView target) {
    this(target, target);
  }

  /**
   * source is the view searched for ids. The one-argument constructor passes the target itself,
   * which works because the view inflated its layout into itself.
   */
  public CustomEditTextView_ViewBinding(CustomEditTextView target, View source) {
    this.target = target;

    // Any missing id or mismatched type throws here, so the layout must declare all five.
    target.tvRegisterTitle = Utils.findRequiredViewAsType(source, R.id.tvRegisterTitle, "field 'tvRegisterTitle'", TextView.class);
    target.etRegisterField = Utils.findRequiredViewAsType(source, R.id.etRegisterField, "field 'etRegisterField'", EditText.class);
    target.tvRegisterSubtitle = Utils.findRequiredViewAsType(source, R.id.tvRegisterSubtitle, "field 'tvRegisterSubtitle'", TextView.class);
    target.tvRegisterPreField = Utils.findRequiredViewAsType(source, R.id.tvRegisterPreField, "field 'tvRegisterPreField'", TextView.class);
    target.tvRegisterDescription = Utils.findRequiredViewAsType(source, R.id.tvRegisterDescription, "field 'tvRegisterDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomEditTextView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRegisterTitle = null;
    target.etRegisterField = null;
    target.tvRegisterSubtitle = null;
    target.tvRegisterPreField = null;
    target.tvRegisterDescription = null;
  }
}
