/*
 * Connects AddClaimActivity's five view fields to views looked up by id in a source view, and can
 * clear them again. The one-argument constructor searches the activity window's decor view. Each
 * lookup throws if the id is missing or the view has another type. unbind nulls the fields and its
 * own target, so a second call throws IllegalStateException.
 */
package apps.bkh.erilia.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddClaimActivity_ViewBinding implements Unbinder {
    private AddClaimActivity target;

    public AddClaimActivity_ViewBinding(AddClaimActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The lookups run only after setContentView, since the views must already exist in source.
     */
    public AddClaimActivity_ViewBinding(AddClaimActivity target, View source) {
        this.target = target;

        target.toolbarHelpContact = Utils.findRequiredViewAsType(source, R.id.toolbarHelpContact, "field 'toolbarHelpContact'", Toolbar.class);
        target.llClaimView = Utils.findRequiredViewAsType(source, R.id.llClaimView, "field 'llClaimView'", LinearLayout.class);
        target.tvClaimName = Utils.findRequiredViewAsType(source, R.id.tvClaimName, "field 'tvClaimName'", TextView.class);
        target.llDemand = Utils.findRequiredViewAsType(source, R.id.llDemand, "field 'llDemand'", LinearLayout.class);
        target.pbAddClaim = Utils.findRequiredViewAsType(source, R.id.pbAddClaim, "field 'pbAddClaim'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        AddClaimActivity target = this.target;
        // A null target means unbind already ran, so repeated unbinding is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarHelpContact = null;
        target.llClaimView = null;
        target.tvClaimName = null;
        target.llDemand = null;
        target.pbAddClaim = null;
    }
}
