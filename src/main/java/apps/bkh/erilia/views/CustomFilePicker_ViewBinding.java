/*
 * Connects CustomFilePicker to its inflated layout through ButterKnife. The constructor finds the
 * title and list views by id, stores them in the target's fields, and sends clicks on the add
 * button to onAddAttachment; unbind reverses all of this.
 */
package apps.bkh.erilia.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CustomFilePicker_ViewBinding implements Unbinder {
  private CustomFilePicker target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View btAddAttach;

  @UiThread
  public CustomFilePicker_ViewBinding(CustomFilePicker target) {
    // The view itself is the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public CustomFilePicker_ViewBinding(final CustomFilePicker target, View source) {
    this.target = target;

    View view;
    target.tvAttachTitle = Utils.findRequiredViewAsType(source, R.id.tvAttachTitle, "field 'tvAttachTitle'", TextView.class);
    target.llAttachmentFiles = Utils.findRequiredViewAsType(source, R.id.llAttachmentFiles, "field 'llAttachmentFiles'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btAddAttach, "method 'onAddAttachment'");
    btAddAttach = view;
    // Debouncing drops repeat clicks that arrive before the next frame, so a double tap posts only
    // one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAttachment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomFilePicker target = this.target;
    // A second unbind throws; nulling target first marks the binding as used up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAttachTitle = null;
    target.llAttachmentFiles = null;

    btAddAttach.setOnClickListener(null);
    btAddAttach = null;
  }
}
