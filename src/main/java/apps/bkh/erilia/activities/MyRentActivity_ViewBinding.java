/*
 * Wires MyRentActivity's view fields and click handlers to views found under a root view, and
 * undoes that wiring in unbind. The constructor looks up each required view by id, casts it to the
 * field's type and assigns it. For four clickable views it also keeps the view in a private field
 * and attaches a debouncing listener that calls the matching activity method. unbind may run only
 * once: it nulls the activity's fields and removes the listeners, and a second call throws.
 */
package apps.bkh.erilia.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import apps.bkh.erilia.R;
import apps.bkh.erilia.views.RentPrelevementView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyRentActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private MyRentActivity target;

  /**
   * Kept so unbind can remove the pay-rent click listener; the next three view fields do the same
   * for their own clickable views.
   */
  private View btPayRentView;

  private View rlCustomSupportView;

  private View llGetPrelevementView;

  private View tvRentDetailView;

  /**
   * Binds against the activity's window decor view, so the layout must already be set with
   * setContentView or the required lookups fail.
   */
  public MyRentActivity_ViewBinding(MyRentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyRentActivity_ViewBinding(final MyRentActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarRent = Utils.findRequiredViewAsType(source, R.id.toolbarRent, "field 'toolbarRent'", Toolbar.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.llHeader, "field 'llHeader'", LinearLayout.class);
    target.ivRentBalanceOk = Utils.findRequiredViewAsType(source, R.id.ivRentBalanceOk, "field 'ivRentBalanceOk'", ImageView.class);
    // findRequiredView followed by castView is used instead of findRequiredViewAsType because the
    // same view serves as both a field and a click source; the description names both for the
    // error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.btPayRent, "field 'btPayRent' and method 'onPayRent'");
    target.btPayRent = Utils.castView(view, R.id.btPayRent, "field 'btPayRent'", Button.class);
    btPayRentView = view;
    // DebouncingOnClickListener calls doClick but drops a click that arrives before the previous
    // one has been handled, so a double tap does not start onPayRent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPayRent();
      }
    });
    target.tvRentBalance = Utils.findRequiredViewAsType(source, R.id.tvRentBalance, "field 'tvRentBalance'", TextView.class);
    target.tvRentHeaderDate = Utils.findRequiredViewAsType(source, R.id.tvRentHeaderDate, "field 'tvRentHeaderDate'", TextView.class);
    target.tvEchance = Utils.findRequiredViewAsType(source, R.id.tvEchance, "field 'tvEchance'", TextView.class);
    target.cvPrelevement = Utils.findRequiredViewAsType(source, R.id.cvPrelevement, "field 'cvPrelevement'", RentPrelevementView.class);
    view = Utils.findRequiredView(source, R.id.llGetPrelevement, "field 'llGetPrelevement' and method 'onStartPrelevement'");
    target.llGetPrelevement = Utils.castView(view, R.id.llGetPrelevement, "field 'llGetPrelevement'", LinearLayout.class);
    llGetPrelevementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStartPrelevement();
      }
    });
    target.llCustomerSupport = Utils.findRequiredViewAsType(source, R.id.llCustomerSupport, "field 'llCustomerSupport'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rlCustomSupport, "field 'rlCustomSupport' and method 'onSupportClick'");
    target.rlCustomSupport = Utils.castView(view, R.id.rlCustomSupport, "field 'rlCustomSupport'", RelativeLayout.class);
    rlCustomSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSupportClick();
      }
    });
    target.tvSupportInitial = Utils.findRequiredViewAsType(source, R.id.tvSupportInitital, "field 'tvSupportInitial'", TextView.class);
    target.tvSupportName = Utils.findRequiredViewAsType(source, R.id.tvSupportName, "field 'tvSupportName'", TextView.class);
    target.tvSupportNumber = Utils.findRequiredViewAsType(source, R.id.tvSupportNumber, "field 'tvSupportNumber'", TextView.class);
    // tvRentDetail has no field in the activity, only a click handler, so this binding is the only
    // place that keeps the view, for use by unbind.
    view = Utils.findRequiredView(source, R.id.tvRentDetail, "method 'onRentDetailClick'");
    tvRentDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRentDetailClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyRentActivity target = this.target;
    // The field is cleared right after this check, so only the first unbind proceeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarRent = null;
    target.llHeader = null;
    target.ivRentBalanceOk = null;
    target.btPayRent = null;
    target.tvRentBalance = null;
    target.tvRentHeaderDate = null;
    target.tvEchance = null;
    target.cvPrelevement = null;
    target.llGetPrelevement = null;
    target.llCustomerSupport = null;
    target.rlCustomSupport = null;
    target.tvSupportInitial = null;
    target.tvSupportName = null;
    target.tvSupportNumber = null;

    // The kept views still hold anonymous listeners that capture target, so removing the listeners
    // lets the activity be released.
    btPayRentView.setOnClickListener(null);
    btPayRentView = null;
    llGetPrelevementView.setOnClickListener(null);
    llGetPrelevementView = null;
    rlCustomSupportView.setOnClickListener(null);
    rlCustomSupportView = null;
    tvRentDetailView.setOnClickListener(null);
    tvRentDetailView = null;
  }
}
