/*
 * Binds the WebView and the toolbar of a MyDocumentsWebViewActivity by resource id into the
 * activity's fields, failing at bind time if either view is missing or of another type. unbind
 * nulls both fields and throws if called a second time.
 */
package apps.bkh.erilia.activities;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyDocumentsWebViewActivity_ViewBinding implements Unbinder {
    private MyDocumentsWebViewActivity target;

    /**
     * Searches the window's decor view, so the layout must already be set on the activity.
     */
    public MyDocumentsWebViewActivity_ViewBinding(MyDocumentsWebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyDocumentsWebViewActivity_ViewBinding(MyDocumentsWebViewActivity target, View source) {
        this.target = target;

        target.wbMyDocuments = Utils.findRequiredViewAsType(source, R.id.wbMyDocuments, "field 'wbMyDocuments'", WebView.class);
        target.toolbarHelp = Utils.findRequiredViewAsType(source, R.id.toolbarHelp, "field 'toolbarHelp'", Toolbar.class);
    }

    @Override
    public void unbind() {
        MyDocumentsWebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wbMyDocuments = null;
        target.toolbarHelp = null;
    }
}
