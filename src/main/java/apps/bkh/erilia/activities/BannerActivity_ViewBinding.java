/*
 * Connects BannerActivity's close button and banner image to views by id, then nulls them on
 * unbind. The field bClose is bound to the id closeButton. A missing view or wrong type throws
 * during binding. A second unbind throws IllegalStateException.
 */
package apps.bkh.erilia.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BannerActivity_ViewBinding implements Unbinder {
    private BannerActivity target;

    public BannerActivity_ViewBinding(BannerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BannerActivity_ViewBinding(BannerActivity target, View source) {
        this.target = target;

        target.bClose = Utils.findRequiredViewAsType(source, R.id.closeButton, "field 'bClose'", Button.class);
        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", ImageView.class);
    }

    @Override
    public void unbind() {
        BannerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bClose = null;
        target.ivBanner = null;
    }
}
