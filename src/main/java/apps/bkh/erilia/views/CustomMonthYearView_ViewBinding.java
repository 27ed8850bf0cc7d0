/*
 * Fills CustomMonthYearView's two spinner fields by id from its inflated layout, throwing if
 * either id is missing or is not a Spinner. unbind nulls both fields and throws on a second call;
 * no click handlers are wired here.
 */
package apps.bkh.erilia.views;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CustomMonthYearView_ViewBinding implements Unbinder {
  private CustomMonthYearView target;

  @UiThread
  public CustomMonthYearView_ViewBinding(CustomMonthYearView target) {
    this(target, target);
  }

  @UiThread
  public CustomMonthYearView_ViewBinding(CustomMonthYearView target, View source) {
    this.target = target;

    target.spDocumentYear = Utils.findRequiredViewAsType(source, R.id.spDocumentYear, "field 'spDocumentYear'", Spinner.class);
    target.spDocumentMonth = Utils.findRequiredViewAsType(source, R.id.spDocumentMonth, "field 'spDocumentMonth'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomMonthYearView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spDocumentYear = null;
    target.spDocumentMonth = null;
  }
}
