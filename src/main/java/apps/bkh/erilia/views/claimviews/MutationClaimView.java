/*
 * Builds a claim form with a single text field labelled NUD above a file picker, both inside
 * llRoot from the shared empty claim layout. Every constructor runs init to inflate the layout,
 * bind llRoot and add the two children. Picked attachments are passed to the picker through
 * onFilePickerChange. This class exposes no validation and no getters for the field or the files.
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

public class MutationClaimView extends LinearLayout {

    @BindView(R.id.llRoot)
    LinearLayout lLRoot;

    private CustomFilePicker filePicker;
    private CustomEditTextView nud;

    public MutationClaimView(Context context) {
        super(context);
        init();
    }

    public MutationClaimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MutationClaimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        // Binding after inflating is required, because llRoot exists only once the layout is
        // inflated into this view.
        inflate(getContext(), R.layout.claimview_empty, this);
        ButterKnife.bind(this);

        nud = new CustomEditTextView(getContext());
        nud.initRegisterObject("NUD", "");

        filePicker = new CustomFilePicker(getContext());
        filePicker.initFilePicker("Ajouter une pièce jointe");

        lLRoot.addView(nud);

        lLRoot.addView(filePicker);
    }

    /**
     * The null check only helps for a call made before init has assigned filePicker.
     */
    public void onFilePickerChange(ArrayList<AttachmentObject> attachmentObjects) {
        if (filePicker != null) {
            filePicker.setCurrentNameUri(attachmentObjects);
        }
    }
}
