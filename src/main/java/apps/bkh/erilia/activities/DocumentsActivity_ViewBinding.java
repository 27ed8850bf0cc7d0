/*
 * Binds the toolbar, both spinners, the date title and the month-year picker of DocumentsActivity,
 * and routes the btDocuments button to onValidateDocuments; unbind clears the fields and detaches
 * the listener.
 */
package apps.bkh.erilia.activities;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import apps.bkh.erilia.R;
import apps.bkh.erilia.views.CustomMonthYearView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DocumentsActivity_ViewBinding implements Unbinder {
  private DocumentsActivity target;

  /**
   * Kept only so unbind can remove the button's click listener.
   */
  private View btDocumentsView;

  public DocumentsActivity_ViewBinding(DocumentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DocumentsActivity_ViewBinding(final DocumentsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarDocuments = Utils.findRequiredViewAsType(source, R.id.toolbarDocuments, "field 'toolbarDocuments'", Toolbar.class);
    target.spDateDoc = Utils.findRequiredViewAsType(source, R.id.spDateDoc, "field 'spDateDoc'", Spinner.class);
    target.spTypeDoc = Utils.findRequiredViewAsType(source, R.id.spTypeDoc, "field 'spTypeDoc'", Spinner.class);
    target.tvDateTitle = Utils.findRequiredViewAsType(source, R.id.tvDateTitle, "field 'tvDateTitle'", TextView.class);
    // The cast to CustomMonthYearView fails at bind time if the layout holds another view type
    // under this id.
    target.cvDatePicker = Utils.findRequiredViewAsType(source, R.id.cvDatePicker, "field 'cvDatePicker'", CustomMonthYearView.class);
    view = Utils.findRequiredView(source, R.id.btDocuments, "method 'onValidateDocuments'");
    btDocumentsView = view;
    // Repeated taps within the debounce window are dropped, so a quick double tap does not start
    // DocumentActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValidateDocuments();
      }
    });
  }

  @Override
  public void unbind() {
    DocumentsActivity target = this.target;
    // A second unbind throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarDocuments = null;
    target.spDateDoc = null;
    target.spTypeDoc = null;
    target.tvDateTitle = null;
    target.cvDatePicker = null;

    btDocumentsView.setOnClickListener(null);
    btDocumentsView = null;
  }
}
