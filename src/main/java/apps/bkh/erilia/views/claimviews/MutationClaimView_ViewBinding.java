/*
 * Sets and clears the lLRoot field of a MutationClaimView for ButterKnife. The constructor looks
 * up llRoot in the source view and assigns it. unbind nulls the field and clears the target, so it
 * cannot run twice.
 */
package apps.bkh.erilia.views.claimviews;

import android.view.View;
import android.widget.LinearLayout;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MutationClaimView_ViewBinding implements Unbinder {
    private MutationClaimView target;

    public MutationClaimView_ViewBinding(MutationClaimView target) {
        // The target serves as its own source view.
        this(target, target);
    }

    public MutationClaimView_ViewBinding(MutationClaimView target, View source) {
        this.target = target;

        target.lLRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'lLRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MutationClaimView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lLRoot = null;
    }
}
