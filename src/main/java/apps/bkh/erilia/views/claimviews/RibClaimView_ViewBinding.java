/*
 * Sets and clears the lLRoot field of a RibClaimView for ButterKnife. The constructor finds llRoot
 * in the source view and stores it. unbind nulls it and drops the target, so a second call throws.
 */
package apps.bkh.erilia.views.claimviews;

import android.view.View;
import android.widget.LinearLayout;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RibClaimView_ViewBinding implements Unbinder {
    private RibClaimView target;

    public RibClaimView_ViewBinding(RibClaimView target) {
        // The target view itself is searched when no other source is given.
        this(target, target);
    }

    public RibClaimView_ViewBinding(RibClaimView target, View source) {
        this.target = target;

        target.lLRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'lLRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RibClaimView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lLRoot = null;
    }
}
