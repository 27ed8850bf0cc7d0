/*
 * Connects PaymentDetailView's annotated fields and its click handler to the views inside its
 * inflated layout, and undoes that on unbind. The constructor looks up each required id in source,
 * writes the results straight into the target's package-visible fields, and wires rlTotalView to
 * onOpenPaymentDetail. unbind nulls the same fields, detaches the listener, and may run only once.
 */
package apps.bkh.erilia.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PaymentDetailView_ViewBinding implements Unbinder {
  private PaymentDetailView target;

  /**
   * Held so unbind can remove the click listener it installed.
   */
  private View viewTotal;

  /**
   * @param target Target view for binding.
   */
  public PaymentDetailView_ViewBinding(PaymentDetailView target) {
    // For a view that binds itself, the target is also the view searched for ids.
    this(target, target);
  }

  /**
   * @param target Target view for binding.
   * @param source View that caused the target to be constructed.
   */
  public PaymentDetailView_ViewBinding(final PaymentDetailView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type, so the layout and the fields must stay in step.
    target.tvPaymentDetailBalance = Utils.findRequiredViewAsType(source, R.id.tvPaymentDetailBalance, "field 'tvPaymentDetailBalance'", TextView.class);
    target.tvPaymentDetailDate = Utils.findRequiredViewAsType(source, R.id.tvPaymentDetailDate, "field 'tvPaymentDetailDate'", TextView.class);
    target.tvPaymentDetailLabel = Utils.findRequiredViewAsType(source, R.id.tvPaymentDetailLabel, "field 'tvPaymentDetailLabel'", TextView.class);
    target.ivOpenPaymentDetail = Utils.findRequiredViewAsType(source, R.id.ivOpenPaymentDetail, "field 'ivOpenPaymentDetail'", ImageView.class);
    target.cvPaymentDopDown = Utils.findRequiredViewAsType(source, R.id.cvPaymentDopDown, "field 'cvPaymentDopDown'", LinearLayout.class);
    target.llDropDownDetail = Utils.findRequiredViewAsType(source, R.id.llDropDownDetail, "field 'llDropDownDetail'", LinearLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlTotalView, "method 'onOpenPaymentDetail'");
    viewTotal = view;
    // ButterKnife's debouncing listener filters rapid repeated taps before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenPaymentDetail();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentDetailView target = this.target;
    // Clearing target before the fields makes a second unbind hit this check and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPaymentDetailBalance = null;
    target.tvPaymentDetailDate = null;
    target.tvPaymentDetailLabel = null;
    target.ivOpenPaymentDetail = null;
    target.cvPaymentDopDown = null;
    target.llDropDownDetail = null;
    target.tvTotal = null;

    viewTotal.setOnClickListener(null);
    viewTotal = null;
  }
}
