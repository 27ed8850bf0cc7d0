/*
 * Binds AccountActivity's annotated view fields and click handlers to the inflated layout, and
 * undoes the binding. The constructor looks up each view by id and fails through Utils when one is
 * missing or of the wrong type. It wires six clickable views to the activity's handler methods
 * through debouncing listeners and keeps those views so unbind can detach their listeners. unbind
 * nulls the target's fields and the kept views, and it may run only once.
 */
package apps.bkh.erilia.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements Unbinder, so the object returned by ButterKnife.bind is what later releases these
 * references.
 */
public class AccountActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, where null marks the binding as already released.
   */
  private AccountActivity target;

  /**
   * Kept only so unbind can remove the listener set on each of these views.
   */
  private View btInsuranceView;
  private View llModifyPhoneView;
  private View llModifyMobilePhoneView;
  private View llModifyWorkPhoneView;
  private View llModifyCommView;
  private View btnChangePicView;

  /**
   * Searches from the window's decor view, so setContentView must run before binding, as
   * AccountActivity.onCreate does.
   */
  public AccountActivity_ViewBinding(AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The description strings name the field or method in the exception message when a required view
   * is missing.
   */
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in the layout or the view is not of the given
    // class.
    target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tvAccountName, "field 'tvAccountName'", TextView.class);
    target.toolbarAccount = Utils.findRequiredViewAsType(source, R.id.toolbarAccount, "field 'toolbarAccount'", Toolbar.class);
    target.tvAccountFullName = Utils.findRequiredViewAsType(source, R.id.tvAccountFullName, "field 'tvAccountFullName'", TextView.class);
    target.tvAccountEmail = Utils.findRequiredViewAsType(source, R.id.tvAccountEmail, "field 'tvAccountEmail'", TextView.class);
    target.tvAccountNumber = Utils.findRequiredViewAsType(source, R.id.tvAccountNumber, "field 'tvAccountNumber'", TextView.class);
    target.tvAccountMobileNumber = Utils.findRequiredViewAsType(source, R.id.tvAccountMobileNumber, "field 'tvAccountMobileNumber'", TextView.class);
    target.tvAccountWorkNumber = Utils.findRequiredViewAsType(source, R.id.tvAccountWorkNumber, "field 'tvAccountWorkNumber'", TextView.class);
    target.llAccountEmail = Utils.findRequiredViewAsType(source, R.id.llAccountEmail, "field 'llAccountEmail'", LinearLayout.class);
    target.llAccountSMS = Utils.findRequiredViewAsType(source, R.id.llAccountSMS, "field 'llAccountSMS'", LinearLayout.class);
    target.spinAccount = Utils.findRequiredViewAsType(source, R.id.spinAccount, "field 'spinAccount'", Spinner.class);
    target.tvAccountAddress = Utils.findRequiredViewAsType(source, R.id.tvAccountAddress, "field 'tvAccountAddress'", TextView.class);
    target.llAccountOccupants = Utils.findRequiredViewAsType(source, R.id.llAccountOccupants, "field 'llAccountOccupants'", LinearLayout.class);
    target.tvInsuranceDate = Utils.findRequiredViewAsType(source, R.id.tvInsuranceDate, "field 'tvInsuranceDate'", TextView.class);
    target.tvInsuranceName = Utils.findRequiredViewAsType(source, R.id.tvInsuranceName, "field 'tvInsuranceName'", TextView.class);
    target.rlInsuranceOut = Utils.findRequiredViewAsType(source, R.id.rlInsuranceOut, "field 'rlInsuranceOut'", RelativeLayout.class);
    target.tvAccountModule = Utils.findRequiredViewAsType(source, R.id.tvAccountModule, "field 'tvAccountModule'", TextView.class);
    target.tvAccountResidence = Utils.findRequiredViewAsType(source, R.id.tvAccountResidence, "field 'tvAccountResidence'", TextView.class);
    target.tvAccountType = Utils.findRequiredViewAsType(source, R.id.tvAccountType, "field 'tvAccountType'", TextView.class);
    // The field is named persoPic while the id is ivPersoPic; the lookup goes by id only.
    target.persoPic = Utils.findRequiredViewAsType(source, R.id.ivPersoPic, "field 'persoPic'", ImageView.class);
    // An untyped View is enough here because only a click listener is attached.
    view = Utils.findRequiredView(source, R.id.btInsurance, "method 'onInsuranceUpdate'");
    btInsuranceView = view;
    // A DebouncingOnClickListener ignores a second click delivered right after the first, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInsuranceUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.llModifyPhone, "method 'onModifyPhone'");
    llModifyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.llModifyMobilePhone, "method 'onModifyMobilePhone'");
    llModifyMobilePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyMobilePhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.llModifyWorkPhone, "method 'onModifyWorkPhone'");
    llModifyWorkPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyWorkPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.llModifyComm, "method 'onModifyComm'");
    llModifyCommView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyComm();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChangePic, "method 'onChangePic'");
    btnChangePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePic();
      }
    });
  }

  @Override
  public void unbind() {
    AccountActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before anything else, so any later call fails the check above.
    this.target = null;

    target.tvAccountName = null;
    target.toolbarAccount = null;
    target.tvAccountFullName = null;
    target.tvAccountEmail = null;
    target.tvAccountNumber = null;
    target.tvAccountMobileNumber = null;
    target.tvAccountWorkNumber = null;
    target.llAccountEmail = null;
    target.llAccountSMS = null;
    target.spinAccount = null;
    target.tvAccountAddress = null;
    target.llAccountOccupants = null;
    target.tvInsuranceDate = null;
    target.tvInsuranceName = null;
    target.rlInsuranceOut = null;
    target.tvAccountModule = null;
    target.tvAccountResidence = null;
    target.tvAccountType = null;
    target.persoPic = null;

    // Removing the listeners drops the anonymous classes' references to the activity before the
    // views themselves are released.
    btInsuranceView.setOnClickListener(null);
    btInsuranceView = null;
    llModifyPhoneView.setOnClickListener(null);
    llModifyPhoneView = null;
    llModifyMobilePhoneView.setOnClickListener(null);
    llModifyMobilePhoneView = null;
    llModifyWorkPhoneView.setOnClickListener(null);
    llModifyWorkPhoneView = null;
    llModifyCommView.setOnClickListener(null);
    llModifyCommView = null;
    btnChangePicView.setOnClickListener(null);
    btnChangePicView = null;
  }
}
