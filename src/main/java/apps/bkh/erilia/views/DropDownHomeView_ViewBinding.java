/*
 * Binds DropDownHomeView's six text fields to their layout ids and sends taps on the detail and
 * direct debit rows to onDetailClick and onPrelevement. Each clickable view is also kept in a
 * field of its own, so unbind can remove its listener after nulling the target's fields. A second
 * unbind throws.
 */
package apps.bkh.erilia.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DropDownHomeView_ViewBinding implements Unbinder {
  private DropDownHomeView target;

  /**
   * The same view object as target.tvDetail, kept separately because unbind nulls the target's
   * field before it clears the listeners.
   */
  private View tvDetailView;

  private View tvPrelevementView;

  @UiThread
  public DropDownHomeView_ViewBinding(DropDownHomeView target) {
    this(target, target);
  }

  @UiThread
  public DropDownHomeView_ViewBinding(final DropDownHomeView target, View source) {
    this.target = target;

    View view;
    target.tvDetailHeader = Utils.findRequiredViewAsType(source, R.id.tvDetailHeader, "field 'tvDetailHeader'", TextView.class);
    // Found first as a plain View and then cast, so one lookup serves both the field and the click
    // listener; the description names both uses in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.tvDetail, "field 'tvDetail' and method 'onDetailClick'");
    target.tvDetail = Utils.castView(view, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    tvDetailView = view;
    // Debouncing drops a repeat tap that arrives before the next frame, so one tap starts one
    // activity or one dialer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetailClick();
      }
    });
    target.tvPrelevementHeader = Utils.findRequiredViewAsType(source, R.id.tvPrelevementHeader, "field 'tvPrelevementHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPrelevement, "field 'tvPrelevement' and method 'onPrelevement'");
    target.tvPrelevement = Utils.castView(view, R.id.tvPrelevement, "field 'tvPrelevement'", TextView.class);
    tvPrelevementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrelevement();
      }
    });
    // The field name and the layout id are spelled differently (tvEcheance and tvEchance); the
    // layout must contain the id as spelled here.
    target.tvEcheance = Utils.findRequiredViewAsType(source, R.id.tvEchance, "field 'tvEcheance'", TextView.class);
    target.tvCb = Utils.findRequiredViewAsType(source, R.id.tvCb, "field 'tvCb'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DropDownHomeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDetailHeader = null;
    target.tvDetail = null;
    target.tvPrelevementHeader = null;
    target.tvPrelevement = null;
    target.tvEcheance = null;
    target.tvCb = null;

    // Clearing the listeners stops the views from holding a reference back to the target.
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
    tvPrelevementView.setOnClickListener(null);
    tvPrelevementView = null;
  }
}
