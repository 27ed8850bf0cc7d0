/*
 * Looks up the single WebView of a MentionsActivity by id and stores it in the activity's field.
 * unbind clears that field and throws if the binding was already cleared.
 */
package apps.bkh.erilia.activities;

import android.view.View;
import android.webkit.WebView;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MentionsActivity_ViewBinding implements Unbinder {
    private MentionsActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must be set before
     * this runs.
     */
    public MentionsActivity_ViewBinding(MentionsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MentionsActivity_ViewBinding(MentionsActivity target, View source) {
        this.target = target;

        target.wbPayRent = Utils.findRequiredViewAsType(source, R.id.wbPayRent, "field 'wbPayRent'", WebView.class);
    }

    @Override
    public void unbind() {
        MentionsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wbPayRent = null;
    }
}
