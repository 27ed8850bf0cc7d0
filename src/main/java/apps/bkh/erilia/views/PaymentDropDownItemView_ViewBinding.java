/*
 * Links PaymentDropDownItemView's two annotated fields to the heading text and line container in
 * its layout, with no click handlers, and clears them again on unbind.
 */
package apps.bkh.erilia.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PaymentDropDownItemView_ViewBinding implements Unbinder {
  private PaymentDropDownItemView target;

  /**
   * @param target Target view for binding.
   */
  public PaymentDropDownItemView_ViewBinding(PaymentDropDownItemView target) {
    this(target, target);
  }

  /**
   * @param target Target view for binding.
   * @param source View that caused the target to be constructed.
   */
  public PaymentDropDownItemView_ViewBinding(PaymentDropDownItemView target, View source) {
    this.target = target;


    // Both lookups are required, so a layout lacking either id, or holding a view of another type
    // there, throws an exception naming the field.
    target.tvReferencePayment = Utils.findRequiredViewAsType(source, R.id.tvReferencePayment, "field 'tvReferencePayment'", TextView.class);
    target.llDropDownContainer = Utils.findRequiredViewAsType(source, R.id.llDropDownContainer, "field 'llDropDownContainer'", LinearLayout.class);

  }

  @Override
  public void unbind() {
    PaymentDropDownItemView target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReferencePayment = null;
    target.llDropDownContainer = null;

  }
}
