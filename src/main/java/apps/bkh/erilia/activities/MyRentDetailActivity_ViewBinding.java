/*
 * Assigns MyRentDetailActivity's six annotated view fields from a root view and clears them in
 * unbind. Every lookup is required, so a layout missing one of these ids fails at bind time rather
 * than leaving a null field. No click handlers are attached here.
 */
package apps.bkh.erilia.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyRentDetailActivity_ViewBinding implements Unbinder {
  private MyRentDetailActivity target;

  public MyRentDetailActivity_ViewBinding(MyRentDetailActivity target) {
    // Views are looked up in the window decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public MyRentDetailActivity_ViewBinding(MyRentDetailActivity target, View source) {
    this.target = target;

    target.toolbarRentDetail = Utils.findRequiredViewAsType(source, R.id.toolbarRentDetail, "field 'toolbarRentDetail'", Toolbar.class);
    target.rvRentDetail = Utils.findRequiredViewAsType(source, R.id.rvRentDetail, "field 'rvRentDetail'", RecyclerView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.tvRentId = Utils.findRequiredViewAsType(source, R.id.tvRentId, "field 'tvRentId'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.tvCurrentPayment = Utils.findRequiredViewAsType(source, R.id.tvCurrentPayment, "field 'tvCurrentPayment'", TextView.class);
  }

  @Override
  public void unbind() {
    MyRentDetailActivity target = this.target;
    // target is nulled next, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarRentDetail = null;
    target.rvRentDetail = null;
    target.tvBalance = null;
    target.tvRentId = null;
    target.ivHeader = null;
    target.tvCurrentPayment = null;
  }
}
