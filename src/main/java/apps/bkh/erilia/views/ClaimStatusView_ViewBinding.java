/*
 * Connects the eleven bound fields of ClaimStatusView to the views found under a source view, and
 * clears them again on unbind. ButterKnife.bind(this) in the view reaches this class and passes
 * the view as both target and source.
 */
package apps.bkh.erilia.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ClaimStatusView_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private ClaimStatusView target;

  /**
   * Uses the view itself as the place to search, which matches a view that inflated its own
   * layout.
   */
  public ClaimStatusView_ViewBinding(ClaimStatusView target) {
    this(target, target);
  }

  public ClaimStatusView_ViewBinding(ClaimStatusView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or is not the requested type, with the
    // quoted field name in the message. A layout missing any of these ids therefore fails at bind
    // time rather than later in setStatus.
    target.tvStatusOne = Utils.findRequiredViewAsType(source, R.id.tvStatusOne, "field 'tvStatusOne'", TextView.class);
    target.tvStatusTwo = Utils.findRequiredViewAsType(source, R.id.tvStatusTwo, "field 'tvStatusTwo'", TextView.class);
    target.tvStatusThree = Utils.findRequiredViewAsType(source, R.id.tvStatusThree, "field 'tvStatusThree'", TextView.class);
    target.tvStatusFour = Utils.findRequiredViewAsType(source, R.id.tvStatusFour, "field 'tvStatusFour'", TextView.class);
    target.tvTextOne = Utils.findRequiredViewAsType(source, R.id.tvTextOne, "field 'tvTextOne'", TextView.class);
    target.tvTextTwo = Utils.findRequiredViewAsType(source, R.id.tvTextTwo, "field 'tvTextTwo'", TextView.class);
    target.tvTextThree = Utils.findRequiredViewAsType(source, R.id.tvTextThree, "field 'tvTextThree'", TextView.class);
    target.tvTextFour = Utils.findRequiredViewAsType(source, R.id.tvTextFour, "field 'tvTextFour'", TextView.class);
    target.ivOneTwo = Utils.findRequiredViewAsType(source, R.id.ivOneTwo, "field 'ivOneTwo'", ImageView.class);
    target.ivTwoThree = Utils.findRequiredViewAsType(source, R.id.ivTwoThree, "field 'ivTwoThree'", ImageView.class);
    target.ivThreeFour = Utils.findRequiredViewAsType(source, R.id.ivThreeFour, "field 'ivThreeFour'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClaimStatusView target = this.target;
    // Unbinding twice throws IllegalStateException, because the first call nulls this.target
    // before it clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatusOne = null;
    target.tvStatusTwo = null;
    target.tvStatusThree = null;
    target.tvStatusFour = null;
    target.tvTextOne = null;
    target.tvTextTwo = null;
    target.tvTextThree = null;
    target.tvTextFour = null;
    target.ivOneTwo = null;
    target.ivTwoThree = null;
    target.ivThreeFour = null;
  }
}
