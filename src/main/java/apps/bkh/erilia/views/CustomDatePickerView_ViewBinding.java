/*
 * Binds a CustomDatePickerView's title and date text from its view tree and routes clicks on the
 * date text to onDatePickerClick through a debouncing listener. unbind nulls both fields and
 * detaches the listener, and a second call throws.
 */
package apps.bkh.erilia.views;

import android.view.View;
import android.widget.TextView;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CustomDatePickerView_ViewBinding implements Unbinder {
  private CustomDatePickerView target;

  /**
   * Held separately so unbind can clear the click listener on the date text after the target's
   * field is nulled.
   */
  private View tvDatePickerView;

  public CustomDatePickerView_ViewBinding(CustomDatePickerView target) {
    this(target, target);
  }

  public CustomDatePickerView_ViewBinding(final CustomDatePickerView target, View source) {
    this.target = target;

    View view;
    target.tvDateTitle = Utils.findRequiredViewAsType(source, R.id.tvDateTitle, "field 'tvDateTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvDatePicker, "field 'tvDatePicker' and method 'onDatePickerClick'");
    target.tvDatePicker = Utils.castView(view, R.id.tvDatePicker, "field 'tvDatePicker'", TextView.class);
    tvDatePickerView = view;
    // Debouncing drops a repeat tap that arrives before the previous one is handled, so one tap
    // opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDatePickerClick();
      }
    });
  }

  @Override
  public void unbind() {
    CustomDatePickerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDateTitle = null;
    target.tvDatePicker = null;

    tvDatePickerView.setOnClickListener(null);
    tvDatePickerView = null;
  }
}
