/*
 * Sets and clears the lLRoot field of an OnlyAttachmentClaimView for ButterKnife. The constructor
 * finds llRoot in the source view and stores it on the target. unbind nulls the field and drops
 * the target, so a repeated unbind throws.
 */
package apps.bkh.erilia.views.claimviews;

import android.view.View;
import android.widget.LinearLayout;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OnlyAttachmentClaimView_ViewBinding implements Unbinder {
    private OnlyAttachmentClaimView target;

    public OnlyAttachmentClaimView_ViewBinding(OnlyAttachmentClaimView target) {
        // When no source is given, the lookup searches the target view itself.
        this(target, target);
    }

    public OnlyAttachmentClaimView_ViewBinding(OnlyAttachmentClaimView target, View source) {
        this.target = target;

        target.lLRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'lLRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OnlyAttachmentClaimView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lLRoot = null;
    }
}
