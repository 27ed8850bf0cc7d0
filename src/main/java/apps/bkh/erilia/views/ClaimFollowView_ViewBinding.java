/*
 * Connects a ClaimFollowView to its message and date TextViews by id, and clears both fields on
 * unbind.
 */
package apps.bkh.erilia.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ClaimFollowView_ViewBinding implements Unbinder {
  private ClaimFollowView target;

  public ClaimFollowView_ViewBinding(ClaimFollowView target) {
    // The custom view is its own root, so it searches for its children inside itself.
    this(target, target);
  }

  public ClaimFollowView_ViewBinding(ClaimFollowView target, View source) {
    this.target = target;

    // A missing id or wrong view type fails here, at bind time, naming the field.
    target.tvFollowMessage = Utils.findRequiredViewAsType(source, R.id.tvFollowMessage, "field 'tvFollowMessage'", TextView.class);
    target.tvFollowDate = Utils.findRequiredViewAsType(source, R.id.tvFollowDate, "field 'tvFollowDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClaimFollowView target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFollowMessage = null;
    target.tvFollowDate = null;
  }
}
