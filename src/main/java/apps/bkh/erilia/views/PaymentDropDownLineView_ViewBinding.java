/*
 * Links PaymentDropDownLineView's title and amount fields to the matching text views in its layout
 * and clears them on unbind; it installs no listeners.
 */
package apps.bkh.erilia.views;

import android.view.View;
import android.widget.TextView;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PaymentDropDownLineView_ViewBinding implements Unbinder {
  private PaymentDropDownLineView target;

  /**
   * @param target Target view for binding.
   */
  public PaymentDropDownLineView_ViewBinding(PaymentDropDownLineView target) {
    // A self-binding view passes itself as both the target and the view searched for ids.
    this(target, target);
  }

  /**
   * @param target Target view for binding.
   * @param source View that caused the target to be constructed.
   */
  public PaymentDropDownLineView_ViewBinding(PaymentDropDownLineView target, View source) {
    this.target = target;


    // A missing id, or a view that is not a TextView, stops binding with an exception naming the
    // field.
    target.tvDropDownPaymentTitle = Utils.findRequiredViewAsType(source, R.id.tvDropDownPaymentTitle, "field 'tvDropDownPaymentTitle'", TextView.class);
    target.tvDropDownPaymentAmount = Utils.findRequiredViewAsType(source, R.id.tvDropDownPaymentAmount, "field 'tvDropDownPaymentAmount'", TextView.class);

  }

  @Override
  public void unbind() {
    PaymentDropDownLineView target = this.target;
    // Nulling target first lets a repeat unbind be detected and rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDropDownPaymentTitle = null;
    target.tvDropDownPaymentAmount = null;

  }
}
