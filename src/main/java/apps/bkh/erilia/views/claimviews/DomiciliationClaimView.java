/*
 * Builds a claim form with two text fields, company name and activity, followed by a file picker,
 * all inside llRoot from the shared empty claim layout. Each constructor runs init, which inflates
 * the layout, binds llRoot and adds the three children in display order. The only public method
 * hands picked attachments to the picker; this class has no method that reads back the typed
 * values or the files.
 */
package apps.bkh.erilia.views.claimviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.AttachmentObject;
import apps.bkh.erilia.views.CustomEditTextView;
import apps.bkh.erilia.views.CustomFilePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class DomiciliationClaimView extends LinearLayout {

    @BindView(R.id.llRoot)
    LinearLayout lLRoot;
    private CustomFilePicker filePicker;
    private CustomEditTextView companyName;
    private CustomEditTextView activity;

    public DomiciliationClaimView(Context context) {
        super(context);
        init();
    }

    public DomiciliationClaimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DomiciliationClaimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        inflate(getContext(), R.layout.claimview_empty, this);
        ButterKnife.bind(this);

        companyName = new CustomEditTextView(getContext());
        // Both text fields get an empty string as the second argument to initRegisterObject.
        companyName.initRegisterObject("Nom de la société", "");

        activity = new CustomEditTextView(getContext());
        activity.initRegisterObject("Activité", "");

        filePicker = new CustomFilePicker(getContext());
        filePicker.initFilePicker("Ajouter une pièce jointe");

        // The order of addView calls sets the on-screen order: company name, then activity, then
        // picker.
        lLRoot.addView(companyName);

        lLRoot.addView(activity);

        lLRoot.addView(filePicker);
    }

    /**
     * The null check only guards a call that arrives before init has assigned filePicker.
     */
    public void onFilePickerChange(ArrayList<AttachmentObject> attachmentObjects) {
        if (filePicker != null) {
            filePicker.setCurrentNameUri(attachmentObjects);
        }
    }
}
