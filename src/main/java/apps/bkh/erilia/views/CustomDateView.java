/*
 * Compound LinearLayout whose every constructor inflates the claimview_rdv_picker layout into
 * itself. It declares no bound fields or methods of its own, so the layout alone defines what it
 * shows.
 */
package apps.bkh.erilia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import apps.bkh.erilia.R;

import butterknife.ButterKnife;

public class CustomDateView extends LinearLayout{

    public CustomDateView(Context context) {
        super(context);
        init();
    }

    public CustomDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.claimview_rdv_picker, this);
        ButterKnife.bind(this);
    }
}
