/*
 * Fills a CustomDaySpinner's title, spinner and subtitle fields from its view tree and nulls them
 * in unbind, which throws on a second call.
 */
package apps.bkh.erilia.views;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CustomDaySpinner_ViewBinding implements Unbinder {
  private CustomDaySpinner target;

  public CustomDaySpinner_ViewBinding(CustomDaySpinner target) {
    this(target, target);
  }

  public CustomDaySpinner_ViewBinding(CustomDaySpinner target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or has another type. The spinner is bound under
    // the etRegisterField id, so the day layout must give that id to a Spinner.
    target.tvRegisterTitle = Utils.findRequiredViewAsType(source, R.id.tvRegisterTitle, "field 'tvRegisterTitle'", TextView.class);
    target.etRegisterField = Utils.findRequiredViewAsType(source, R.id.etRegisterField, "field 'etRegisterField'", Spinner.class);
    target.tvRegisterSubtitle = Utils.findRequiredViewAsType(source, R.id.tvRegisterSubtitle, "field 'tvRegisterSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomDaySpinner target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRegisterTitle = null;
    target.etRegisterField = null;
    target.tvRegisterSubtitle = null;
  }
}
