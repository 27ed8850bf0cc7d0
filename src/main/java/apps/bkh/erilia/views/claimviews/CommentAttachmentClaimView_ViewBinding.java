/*
 * Sets and clears the lLRoot field of a CommentAttachmentClaimView for ButterKnife. The
 * constructor finds llRoot in the source view and stores it on the target. unbind nulls that field
 * and drops the target, so it can succeed only once.
 */
package apps.bkh.erilia.views.claimviews;

import android.view.View;
import android.widget.LinearLayout;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CommentAttachmentClaimView_ViewBinding implements Unbinder {
    private CommentAttachmentClaimView target;

    public CommentAttachmentClaimView_ViewBinding(CommentAttachmentClaimView target) {
        // With one argument, the view itself is the source searched for llRoot.
        this(target, target);
    }

    public CommentAttachmentClaimView_ViewBinding(CommentAttachmentClaimView target, View source) {
        this.target = target;

        target.lLRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'lLRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CommentAttachmentClaimView target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lLRoot = null;
    }
}
