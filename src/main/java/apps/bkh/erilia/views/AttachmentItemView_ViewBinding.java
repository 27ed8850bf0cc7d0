/*
 * Connects an AttachmentItemView to its child views by id and routes taps on the delete label to
 * onDeleteClick. unbind undoes both steps.
 */
package apps.bkh.erilia.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AttachmentItemView_ViewBinding implements Unbinder {
  private AttachmentItemView target;

  private View tvAttachDeleteView;

  public AttachmentItemView_ViewBinding(AttachmentItemView target) {
    // A custom view is its own root, so it searches for its children inside itself.
    this(target, target);
  }

  public AttachmentItemView_ViewBinding(final AttachmentItemView target, View source) {
    this.target = target;

    View view;
    target.tvAttachName = Utils.findRequiredViewAsType(source, R.id.tvAttachName, "field 'tvAttachName'", TextView.class);
    // A required lookup fails at bind time if the layout lacks the id, rather than leaving the
    // field null.
    view = Utils.findRequiredView(source, R.id.tvAttachDelete, "field 'tvAttachDelete' and method 'onDeleteClick'");
    target.tvAttachDelete = Utils.castView(view, R.id.tvAttachDelete, "field 'tvAttachDelete'", TextView.class);
    tvAttachDeleteView = view;
    // The debouncing listener drops a tap that follows another too quickly, so one quick double
    // tap cannot remove the same attachment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachmentItemView target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAttachName = null;
    target.tvAttachDelete = null;

    // Detaching the listener stops the view from calling back into the released target.
    tvAttachDeleteView.setOnClickListener(null);
    tvAttachDeleteView = null;
  }
}
