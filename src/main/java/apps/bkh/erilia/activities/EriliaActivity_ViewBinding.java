/*
 * Binds the home screen's views into EriliaActivity's fields, wires seven clickable views to its
 * handler methods, and undoes both in unbind. The constructor must run after the activity's
 * content view is set. Every lookup is required, so Utils throws if an id is missing or has the
 * wrong type. Each clickable view is kept in its own private field so unbind can detach its
 * listener; the activity fields alone cannot serve, because four of the clickables have no
 * activity field. unbind may run only once: it clears target first, so a second call throws.
 */
package apps.bkh.erilia.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import apps.bkh.erilia.R;
import apps.bkh.erilia.views.DropDownHomeView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.rd.PageIndicatorView;

public class EriliaActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; the null is how a repeated unbind is detected.
   */
  private EriliaActivity target;

  /**
   * Views that carry click listeners, kept so unbind can remove them; llMyDocumentsView,
   * tvHelpView, llAddClaimView and llMyRentView exist only here.
   */
  private View llHelpView;
  private View ivDownView;
  private View llRequestsView;
  private View llMyDocumentsView;
  private View tvHelpView;
  private View llAddClaimView;
  private View llMyRentView;

  public EriliaActivity_ViewBinding(EriliaActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be inflated, for
    // example after setContentView in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public EriliaActivity_ViewBinding(final EriliaActivity target, View source) {
    this.target = target;

    View view;
    target.vpContracts = Utils.findRequiredViewAsType(source, R.id.vpContracts, "field 'vpContracts'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.homeToolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigationView'", NavigationView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivShortHeader, "field 'ivHeader'", ImageView.class);
    target.ivHeaderBis = Utils.findRequiredViewAsType(source, R.id.ivShortHeaderBis, "field 'ivHeaderBis'", ImageView.class);
    // The description names both the field and the handler so the error raised for a missing view
    // identifies both uses.
    view = Utils.findRequiredView(source, R.id.llHelp, "field 'llHelp' and method 'onHelpClick'");
    target.llHelp = Utils.castView(view, R.id.llHelp, "field 'llHelp'", LinearLayout.class);
    llHelpView = view;
    // A debouncing listener, so a quick double tap does not run onHelpClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick();
      }
    });
    target.llOptions = Utils.findRequiredViewAsType(source, R.id.llOptions, "field 'llOptions'", LinearLayout.class);
    target.llOptions2 = Utils.findRequiredViewAsType(source, R.id.llOptions2, "field 'llOptions2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivDown, "field 'ivDown' and method 'onDown'");
    target.ivDown = Utils.castView(view, R.id.ivDown, "field 'ivDown'", ImageView.class);
    ivDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDown();
      }
    });
    target.cvPageIndicator = Utils.findRequiredViewAsType(source, R.id.cvPageIndicator, "field 'cvPageIndicator'", PageIndicatorView.class);
    target.cvDropDownView = Utils.findRequiredViewAsType(source, R.id.cvDropDownView, "field 'cvDropDownView'", DropDownHomeView.class);
    target.tvClaimNumber = Utils.findRequiredViewAsType(source, R.id.tvClaimNumber, "field 'tvClaimNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llRequests, "field 'llRequests' and method 'onRequestsClick'");
    target.llRequests = Utils.castView(view, R.id.llRequests, "field 'llRequests'", LinearLayout.class);
    llRequestsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestsClick();
      }
    });
    // Handler-only binding: the activity never stores this view, so the private field here is the
    // only reference unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.llMyDocuments, "method 'onDocumentsClick'");
    llMyDocumentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDocumentsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHelp, "method 'onHelp'");
    tvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.llAddClaim, "method 'onAddClaim'");
    llAddClaimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClaim();
      }
    });
    view = Utils.findRequiredView(source, R.id.llMyRent, "method 'onMyRentClick'");
    llMyRentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyRentClick();
      }
    });
  }

  @Override
  public void unbind() {
    EriliaActivity target = this.target;
    // Stops a second unbind before it reaches the listener fields, which are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard trips on any later call even if a step below throws.
    this.target = null;

    target.vpContracts = null;
    target.toolbar = null;
    target.drawerLayout = null;
    target.navigationView = null;
    target.ivHeader = null;
    target.ivHeaderBis = null;
    target.llHelp = null;
    target.llOptions = null;
    target.llOptions2 = null;
    target.ivDown = null;
    target.cvPageIndicator = null;
    target.cvDropDownView = null;
    target.tvClaimNumber = null;
    target.llRequests = null;

    // Removing the listeners stops the anonymous classes, which hold the activity, from keeping it
    // reachable through the views.
    llHelpView.setOnClickListener(null);
    llHelpView = null;
    ivDownView.setOnClickListener(null);
    ivDownView = null;
    llRequestsView.setOnClickListener(null);
    llRequestsView = null;
    llMyDocumentsView.setOnClickListener(null);
    llMyDocumentsView = null;
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
    llAddClaimView.setOnClickListener(null);
    llAddClaimView = null;
    llMyRentView.setOnClickListener(null);
    llMyRentView = null;
  }
}
