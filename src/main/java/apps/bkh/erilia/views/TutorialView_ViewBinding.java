/*
 * Links TutorialView's image field and wires two click areas through debouncing listeners: llTuto
 * to onTutoClick and llClose to onTutoClose. unbind clears the field and both listeners, once.
 */
package apps.bkh.erilia.views;

import android.view.View;
import android.widget.ImageView;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TutorialView_ViewBinding implements Unbinder {
  private TutorialView target;

  /**
   * The clickable views are kept so unbind can detach each listener.
   */
  private View viewTuto;

  private View viewClose;

  /**
   * @param target Target view for binding.
   */
  public TutorialView_ViewBinding(TutorialView target) {
    this(target, target);
  }

  /**
   * @param target Target view for binding.
   * @param source View that caused the target to be constructed.
   */
  public TutorialView_ViewBinding(final TutorialView target, View source) {
    this.target = target;

    View view;
    target.ivTutorial = Utils.findRequiredViewAsType(source, R.id.ivTutorial, "field 'ivTutorial'", ImageView.class);
    // The local view variable is reused for both click areas, so each one is saved into its own
    // field right after lookup.
    view = Utils.findRequiredView(source, R.id.llTuto, "method 'onTutoClick'");
    viewTuto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTutoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llClose, "method 'onTutoClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTutoClose();
      }
    });
  }

  @Override
  public void unbind() {
    TutorialView target = this.target;
    // Nulling target first makes a second unbind throw rather than run on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTutorial = null;

    viewTuto.setOnClickListener(null);
    viewTuto = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
