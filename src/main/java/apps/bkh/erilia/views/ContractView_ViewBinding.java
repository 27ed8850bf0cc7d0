/*
 * Wires a ContractView to its layout: the constructor looks up the balance texts, the status image
 * and two buttons by id and stores them in the view's fields. It then attaches click listeners
 * that call onPayRent and onAssuranceClick. unbind reverses this by nulling those fields and
 * detaching both listeners, and it may run only once per instance.
 */
package apps.bkh.erilia.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ContractView_ViewBinding implements Unbinder {
  private ContractView target;

  /**
   * Kept apart from target.btPayBalance so unbind can still reach the button and detach its
   * listener after the target's fields are cleared.
   */
  private View btPayBalanceView;

  private View btAssuranceView;

  public ContractView_ViewBinding(ContractView target) {
    this(target, target);
  }

  public ContractView_ViewBinding(final ContractView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has another type, so
    // the layout must hold every id used here.
    target.tvBalanceHeader = Utils.findRequiredViewAsType(source, R.id.tvBalanceHeader, "field 'tvBalanceHeader'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.tvContractReference = Utils.findRequiredViewAsType(source, R.id.tvContractReference, "field 'tvContractReference'", TextView.class);
    target.ivBalanceOk = Utils.findRequiredViewAsType(source, R.id.ivBalanceOk, "field 'ivBalanceOk'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btPayBalance, "field 'btPayBalance' and method 'onPayRent'");
    target.btPayBalance = Utils.castView(view, R.id.btPayBalance, "field 'btPayBalance'", Button.class);
    btPayBalanceView = view;
    // The debouncing listener drops a repeat click that lands before the previous click has been
    // handled, so a quick double tap calls onPayRent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayRent();
      }
    });
    view = Utils.findRequiredView(source, R.id.btAssurance, "field 'btAssurance' and method 'onAssuranceClick'");
    target.btAssurance = Utils.castView(view, R.id.btAssurance, "field 'btAssurance'", Button.class);
    btAssuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAssuranceClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContractView target = this.target;
    // Nulling target marks the binding as spent, so a second call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalanceHeader = null;
    target.tvBalance = null;
    target.tvContractReference = null;
    target.ivBalanceOk = null;
    target.btPayBalance = null;
    target.btAssurance = null;

    btPayBalanceView.setOnClickListener(null);
    btPayBalanceView = null;
    btAssuranceView.setOnClickListener(null);
    btAssuranceView = null;
  }
}
