/*
 * Binds the six display fields of DocumentActivity and wires its three buttons to
 * onNewSearchClick, onDocOpen and onDocMail; unbind reverses both. The button views are kept in
 * fields only so their listeners can be removed later.
 */
package apps.bkh.erilia.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DocumentActivity_ViewBinding implements Unbinder {
  private DocumentActivity target;

  /**
   * Held only to detach the tvDocNewSearch listener in unbind.
   */
  private View tvDocNewSearchView;

  private View btDocOpenView;

  private View btDocMailView;

  /**
   * Uses the activity's decor view as the search root for all ids.
   */
  public DocumentActivity_ViewBinding(DocumentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DocumentActivity_ViewBinding(final DocumentActivity target, View source) {
    this.target = target;

    View view;
    target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tvDocDate, "field 'tvDocDate'", TextView.class);
    target.tvDocumentTitle = Utils.findRequiredViewAsType(source, R.id.tvDocumentTitle, "field 'tvDocumentTitle'", TextView.class);
    target.tvActionBarTitle = Utils.findRequiredViewAsType(source, R.id.tvActionBarTitle, "field 'tvActionBarTitle'", TextView.class);
    target.llDateLayout = Utils.findRequiredViewAsType(source, R.id.llDateLayout, "field 'llDateLayout'", LinearLayout.class);
    target.pbDocument = Utils.findRequiredViewAsType(source, R.id.pbDocument, "field 'pbDocument'", ProgressBar.class);
    target.llDocument = Utils.findRequiredViewAsType(source, R.id.llDocument, "field 'llDocument'", LinearLayout.class);
    // Each required view must exist in the layout or binding throws, naming the handler method in
    // the message.
    view = Utils.findRequiredView(source, R.id.tvDocNewSearch, "method 'onNewSearchClick'");
    tvDocNewSearchView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
    // starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btDocOpen, "method 'onDocOpen'");
    btDocOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDocOpen();
      }
    });
    view = Utils.findRequiredView(source, R.id.btDocMail, "method 'onDocMail'");
    btDocMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDocMail();
      }
    });
  }

  @Override
  public void unbind() {
    DocumentActivity target = this.target;
    // Unbinding twice throws; the target reference is cleared first so the check holds on any
    // later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDocDate = null;
    target.tvDocumentTitle = null;
    target.tvActionBarTitle = null;
    target.llDateLayout = null;
    target.pbDocument = null;
    target.llDocument = null;

    // Removing the listeners drops their references to the activity before the view fields are
    // cleared.
    tvDocNewSearchView.setOnClickListener(null);
    tvDocNewSearchView = null;
    btDocOpenView.setOnClickListener(null);
    btDocOpenView = null;
    btDocMailView.setOnClickListener(null);
    btDocMailView = null;
  }
}
