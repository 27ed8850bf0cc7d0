/*
 * Sets and clears the lLRoot field of an InsuranceClaimView for ButterKnife. The constructor finds
 * llRoot in the source view and stores it. unbind nulls it and drops the target, so unbinding
 * twice throws.
 */
package apps.bkh.erilia.views.claimviews;

import android.view.View;
import android.widget.LinearLayout;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InsuranceClaimView_ViewBinding implements Unbinder {
    private InsuranceClaimView target;

    public InsuranceClaimView_ViewBinding(InsuranceClaimView target) {
        // With one argument, the target view also serves as the source for the lookup.
        this(target, target);
    }

    public InsuranceClaimView_ViewBinding(InsuranceClaimView target, View source) {
        this.target = target;

        target.lLRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'lLRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        InsuranceClaimView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lLRoot = null;
    }
}
