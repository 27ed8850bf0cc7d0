/*
 * Binds FAQWebViewActivity's WebView and toolbar fields from the layout and nulls them on unbind.
 * Both lookups are required, so the constructor throws if either id is absent or has another type.
 * unbind throws if it is called a second time.
 */
package apps.bkh.erilia.activities;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FAQWebViewActivity_ViewBinding implements Unbinder {
  private FAQWebViewActivity target;

  public FAQWebViewActivity_ViewBinding(FAQWebViewActivity target) {
    // Searches the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public FAQWebViewActivity_ViewBinding(FAQWebViewActivity target, View source) {
    this.target = target;

    target.wbPayRent = Utils.findRequiredViewAsType(source, R.id.wbPayRent, "field 'wbPayRent'", WebView.class);
    target.toolbarHelp = Utils.findRequiredViewAsType(source, R.id.toolbarHelp, "field 'toolbarHelp'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FAQWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbPayRent = null;
    target.toolbarHelp = null;
  }
}
