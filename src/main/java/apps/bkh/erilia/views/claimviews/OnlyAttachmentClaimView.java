/*
 * Builds the smallest claim form: one file picker inside llRoot from the shared empty claim
 * layout. Each constructor runs init, which inflates the layout, binds llRoot and adds the picker.
 * Callers pass picked files in through onFilePickerChange, call validate, and then collect the
 * files as multipart parts with getAttachments.
 */
package apps.bkh.erilia.views.claimviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.AttachmentObject;
import apps.bkh.erilia.models.ClaimErrorType;
import apps.bkh.erilia.views.CustomFilePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import okhttp3.MultipartBody;

public class OnlyAttachmentClaimView extends LinearLayout {

    @BindView(R.id.llRoot)
    LinearLayout lLRoot;
    private CustomFilePicker filePicker;

    public OnlyAttachmentClaimView(Context context) {
        super(context);
        init();
    }

    public OnlyAttachmentClaimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OnlyAttachmentClaimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        // Inflation must come first, since ButterKnife.bind looks up llRoot in the inflated
        // hierarchy.
        inflate(getContext(), R.layout.claimview_empty, this);
        ButterKnife.bind(this);

        filePicker = new CustomFilePicker(getContext());
        filePicker.initFilePicker("Ajouter une pièce jointe");

        lLRoot.addView(filePicker);
    }

    /**
     * filePicker is assigned in init, so the check only matters before init has run.
     */
    public void onFilePickerChange(ArrayList<AttachmentObject> attachmentObjects) {
        if (filePicker != null) {
            filePicker.setCurrentNameUri(attachmentObjects);
        }
    }

    /**
     * The result depends only on the picker's attachment check, with ERROR_ATTACHMENT_RIB as the
     * error type passed in.
     */
    public boolean validate() {
        return filePicker.checkAttachment(ClaimErrorType.ERROR_ATTACHMENT_RIB);
    }

    public MultipartBody.Part[] getAttachments() {
        return filePicker.getAttachments();
    }

}
