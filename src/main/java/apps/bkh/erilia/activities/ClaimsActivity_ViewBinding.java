/*
 * Connects ClaimsActivity's @BindView fields and its add-request button to the inflated layout,
 * and later undoes these connections. The constructor finds each view under the decor view, or
 * under a given root, and sends debounced clicks on btAddRequest to onAddClaim. unbind sets the
 * fields to null, removes the listener and throws if called a second time.
 */
package apps.bkh.erilia.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ClaimsActivity_ViewBinding implements Unbinder {
    private ClaimsActivity target;

    /**
     * Kept so that unbind can remove the button's click listener.
     */
    private View btAddRequestView;

    public ClaimsActivity_ViewBinding(ClaimsActivity target) {
        // Requires setContentView to have run, since the views are found under the window's decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public ClaimsActivity_ViewBinding(final ClaimsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is missing or of another type, so layout errors appear
        // when the views are bound.
        target.toolbarRequests = Utils.findRequiredViewAsType(source, R.id.toolbarRequests, "field 'toolbarRequests'", Toolbar.class);
        target.rvRequests = Utils.findRequiredViewAsType(source, R.id.rvRequests, "field 'rvRequests'", RecyclerView.class);
        target.rlNoRequests = Utils.findRequiredViewAsType(source, R.id.rlNoRequests, "field 'rlNoRequests'", RelativeLayout.class);
        target.tvNoRequests = Utils.findRequiredViewAsType(source, R.id.tvNoRequests, "field 'tvNoRequests'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btAddRequest, "method 'onAddClaim'");
        btAddRequestView = view;
        // Debouncing stops a fast double tap from opening two bottom sheets.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddClaim();
            }
        });
    }

    @Override
    public void unbind() {
        ClaimsActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbarRequests = null;
        target.rvRequests = null;
        target.rlNoRequests = null;
        target.tvNoRequests = null;

        // Removing the listener frees the activity from the handler that referred to it.
        btAddRequestView.setOnClickListener(null);
        btAddRequestView = null;
    }
}
