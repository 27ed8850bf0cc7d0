/*
 * Assigns the title and edit field of a CustomCommentView from its view tree and clears them again
 * in unbind, which throws if it is called a second time.
 */
package apps.bkh.erilia.views;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CustomCommentView_ViewBinding implements Unbinder {
  private CustomCommentView target;

  public CustomCommentView_ViewBinding(CustomCommentView target) {
    this(target, target);
  }

  public CustomCommentView_ViewBinding(CustomCommentView target, View source) {
    this.target = target;

    // Both lookups throw when the id is missing or the view is not of the expected type.
    target.tvRegisterTitle = Utils.findRequiredViewAsType(source, R.id.tvRegisterTitle, "field 'tvRegisterTitle'", TextView.class);
    target.etRegisterField = Utils.findRequiredViewAsType(source, R.id.etRegisterField, "field 'etRegisterField'", EditText.class);
  }

  @Override
  public void unbind() {
    CustomCommentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRegisterTitle = null;
    target.etRegisterField = null;
  }
}
