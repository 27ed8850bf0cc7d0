/*
 * Sets OccupantView's date and name fields by id from the view's own inflated layout, throwing if
 * either is missing or is not a TextView. unbind nulls both fields and throws if the binding was
 * already cleared.
 */
package apps.bkh.erilia.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OccupantView_ViewBinding implements Unbinder {
  private OccupantView target;

  @UiThread
  public OccupantView_ViewBinding(OccupantView target) {
    this(target, target);
  }

  @UiThread
  public OccupantView_ViewBinding(OccupantView target, View source) {
    this.target = target;

    target.tvOccupantDate = Utils.findRequiredViewAsType(source, R.id.tvOccupantDate, "field 'tvOccupantDate'", TextView.class);
    target.tvOccupantName = Utils.findRequiredViewAsType(source, R.id.tvOccupantName, "field 'tvOccupantName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OccupantView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOccupantDate = null;
    target.tvOccupantName = null;
  }
}
