/*
 * Links RentPrelevementView's five text fields to its layout and routes taps on btChangeRib to
 * onChangeRib; unbind clears all of it and can run only once.
 */
package apps.bkh.erilia.views;

import android.view.View;
import android.widget.TextView;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RentPrelevementView_ViewBinding implements Unbinder {
  private RentPrelevementView target;

  /**
   * Kept so unbind can remove the listener set on the button.
   */
  private View viewChangeRib;

  /**
   * @param target Target view for binding.
   */
  public RentPrelevementView_ViewBinding(RentPrelevementView target) {
    this(target, target);
  }

  /**
   * @param target Target view for binding.
   * @param source View that caused the target to be constructed.
   */
  public RentPrelevementView_ViewBinding(final RentPrelevementView target, View source) {
    this.target = target;

    View view;
    // Every lookup is required; a missing id or wrong view type throws with the field name and
    // stops the binding.
    target.tvRentBic = Utils.findRequiredViewAsType(source, R.id.tvRentBic, "field 'tvRentBic'", TextView.class);
    target.tvRentIban = Utils.findRequiredViewAsType(source, R.id.tvRentIban, "field 'tvRentIban'", TextView.class);
    target.tvRentBank = Utils.findRequiredViewAsType(source, R.id.tvRentBank, "field 'tvRentBank'", TextView.class);
    target.tvRentOwner = Utils.findRequiredViewAsType(source, R.id.tvRentOwner, "field 'tvRentOwner'", TextView.class);
    target.prelevementDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.prelevementDescriptionTextView, "field 'prelevementDescriptionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btChangeRib, "method 'onChangeRib'");
    viewChangeRib = view;
    // The debouncing listener filters rapid repeated taps before they reach onChangeRib.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeRib();
      }
    });
  }

  @Override
  public void unbind() {
    RentPrelevementView target = this.target;
    // Because target is nulled before the fields, a second call lands on this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRentBic = null;
    target.tvRentIban = null;
    target.tvRentBank = null;
    target.tvRentOwner = null;
    target.prelevementDescriptionTextView = null;

    // Removing the listener drops the anonymous class's reference to the target view.
    viewChangeRib.setOnClickListener(null);
    viewChangeRib = null;
  }
}
