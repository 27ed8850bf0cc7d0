/*
 * Connects ClaimActivity's @BindView fields and click handlers to the inflated layout, and later
 * undoes these connections. The constructor finds each view by id under a root view, which
 * defaults to the window's decor view. It assigns each view to the matching field of the target
 * and sends clicks on ivAddPicture and ivFollowAdd to onAddPicture and onAddFollow. unbind sets
 * those fields to null and removes the click listeners; a second call throws.
 */
package apps.bkh.erilia.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import apps.bkh.erilia.R;
import apps.bkh.erilia.views.ClaimStatusView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ClaimActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings have already been cleared.
     */
    private ClaimActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View ivAddPictureView;
    private View ivFollowAddView;

    public ClaimActivity_ViewBinding(ClaimActivity target) {
        // The decor view only contains the layout after setContentView, so this constructor must
        // run after it, as onCreate does through ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public ClaimActivity_ViewBinding(final ClaimActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is missing from the layout or the view is not of the
        // expected type, so a layout mismatch fails at bind time rather than later.
        target.toolbarClaim = Utils.findRequiredViewAsType(source, R.id.toolbarClaim, "field 'toolbarClaim'", Toolbar.class);
        target.tvClaimRent = Utils.findRequiredViewAsType(source, R.id.tvClaimRent, "field 'tvClaimRent'", TextView.class);
        target.tvClaimName = Utils.findRequiredViewAsType(source, R.id.tvClaimName, "field 'tvClaimName'", TextView.class);
        target.tvClaimComment = Utils.findRequiredViewAsType(source, R.id.tvClaimComment, "field 'tvClaimComment'", TextView.class);
        target.cvClaimStatus = Utils.findRequiredViewAsType(source, R.id.cvClaimStatus, "field 'cvClaimStatus'", ClaimStatusView.class);
        target.rvClaimFollow = Utils.findRequiredViewAsType(source, R.id.rvClaimFollow, "field 'rvClaimFollow'", RecyclerView.class);
        target.tvClaimDate = Utils.findRequiredViewAsType(source, R.id.tvClaimDate, "field 'tvClaimDate'", TextView.class);
        target.etFollowText = Utils.findRequiredViewAsType(source, R.id.etFollowText, "field 'etFollowText'", EditText.class);
        target.llAttachmentsImages = Utils.findRequiredViewAsType(source, R.id.llAttachmentsImages, "field 'llAttachmentsImages'", LinearLayout.class);
        target.llChatInput = Utils.findRequiredViewAsType(source, R.id.llChatInput, "field 'llChatInput'", LinearLayout.class);
        target.llClaimAttachments = Utils.findRequiredViewAsType(source, R.id.llClaimAttachments, "field 'llClaimAttachments'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ivAddPicture, "method 'onAddPicture'");
        ivAddPictureView = view;
        // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap opens the image
        // picker once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddPicture();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivFollowAdd, "method 'onAddFollow'");
        ivFollowAddView = view;
        // The same debouncing stops a double tap from posting the same follow-up twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddFollow();
            }
        });
    }

    @Override
    public void unbind() {
        ClaimActivity target = this.target;
        // Prevents the same binding from being cleared twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbarClaim = null;
        target.tvClaimRent = null;
        target.tvClaimName = null;
        target.tvClaimComment = null;
        target.cvClaimStatus = null;
        target.rvClaimFollow = null;
        target.tvClaimDate = null;
        target.etFollowText = null;
        target.llAttachmentsImages = null;
        target.llChatInput = null;
        target.llClaimAttachments = null;

        // Removing the listeners frees the target activity from the click handlers that referred
        // to it.
        ivAddPictureView.setOnClickListener(null);
        ivAddPictureView = null;
        ivFollowAddView.setOnClickListener(null);
        ivFollowAddView = null;
    }
}
