/*
 * Assigns ClaimView's four bound fields from the views under a source view and nulls them on
 * unbind; the one-argument constructor searches the view itself.
 */
package apps.bkh.erilia.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ClaimView_ViewBinding implements Unbinder {
  private ClaimView target;

  public ClaimView_ViewBinding(ClaimView target) {
    this(target, target);
  }

  public ClaimView_ViewBinding(ClaimView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another type, and names the field in the
    // message.
    target.tvClaimName = Utils.findRequiredViewAsType(source, R.id.tvClaimName, "field 'tvClaimName'", TextView.class);
    target.tvClaimDate = Utils.findRequiredViewAsType(source, R.id.tvClaimDate, "field 'tvClaimDate'", TextView.class);
    target.tvClaimStatut = Utils.findRequiredViewAsType(source, R.id.tvClaimStatut, "field 'tvClaimStatut'", TextView.class);
    target.llClaimBar = Utils.findRequiredViewAsType(source, R.id.llClaimBar, "field 'llClaimBar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClaimView target = this.target;
    // A second unbind throws, since the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClaimName = null;
    target.tvClaimDate = null;
    target.tvClaimStatut = null;
    target.llClaimBar = null;
  }
}
