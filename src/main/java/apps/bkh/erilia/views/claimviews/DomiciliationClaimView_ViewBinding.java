/*
 * Sets and clears the lLRoot field of a DomiciliationClaimView for ButterKnife. The constructor
 * looks llRoot up in the source view and assigns it to the target. unbind nulls the field and
 * forgets the target, so a second call fails.
 */
package apps.bkh.erilia.views.claimviews;

import android.view.View;
import android.widget.LinearLayout;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DomiciliationClaimView_ViewBinding implements Unbinder {
    private DomiciliationClaimView target;

    public DomiciliationClaimView_ViewBinding(DomiciliationClaimView target) {
        // The view is used as its own source when no separate view is given.
        this(target, target);
    }

    public DomiciliationClaimView_ViewBinding(DomiciliationClaimView target, View source) {
        this.target = target;

        target.lLRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'lLRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DomiciliationClaimView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lLRoot = null;
    }
}
