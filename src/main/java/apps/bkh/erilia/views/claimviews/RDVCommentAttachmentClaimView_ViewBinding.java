/*
 * Sets and clears the lLRoot field of an RDVCommentAttachmentClaimView for ButterKnife. The
 * constructor looks up llRoot in the source view and assigns it to the target. unbind nulls the
 * field and forgets the target, so it may succeed only once.
 */
package apps.bkh.erilia.views.claimviews;

import android.view.View;
import android.widget.LinearLayout;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RDVCommentAttachmentClaimView_ViewBinding implements Unbinder {
    private RDVCommentAttachmentClaimView target;

    public RDVCommentAttachmentClaimView_ViewBinding(RDVCommentAttachmentClaimView target) {
        // The one-argument form uses the view as the source in which llRoot is searched.
        this(target, target);
    }

    public RDVCommentAttachmentClaimView_ViewBinding(RDVCommentAttachmentClaimView target, View source) {
        this.target = target;

        target.lLRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'lLRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RDVCommentAttachmentClaimView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lLRoot = null;
    }
}
