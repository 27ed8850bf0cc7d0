/*
 * Builds a claim form with a comment box above a file picker, both placed in the llRoot container
 * of the shared empty claim layout. Every constructor runs init, which inflates the layout, binds
 * llRoot and then creates and adds the two children, so the accessors below rely on init having
 * run. Picked files arrive through onFilePickerChange, validate checks them, and getComment and
 * getAttachments read the entered values back.
 */
package apps.bkh.erilia.views.claimviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.AttachmentObject;
import apps.bkh.erilia.models.ClaimErrorType;
import apps.bkh.erilia.views.CustomCommentView;
import apps.bkh.erilia.views.CustomFilePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import okhttp3.MultipartBody;

public class CommentAttachmentClaimView extends LinearLayout {

    @BindView(R.id.llRoot)
    LinearLayout lLRoot;
    private CustomFilePicker filePicker;
    private CustomCommentView commentView;

    public CommentAttachmentClaimView(Context context) {
        super(context);
        init();
    }

    public CommentAttachmentClaimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentAttachmentClaimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        // Inflating must come before ButterKnife.bind, because the binding searches for llRoot in
        // the hierarchy just inflated into this view.
        inflate(getContext(), R.layout.claimview_empty, this);
        ButterKnife.bind(this);

        commentView = new CustomCommentView(getContext());
        commentView.initCustomComment("Commentaires");

        filePicker = new CustomFilePicker(getContext());
        filePicker.initFilePicker("Ajouter une pièce jointe");

        // Children show in lLRoot in the order they are added, so the comment box comes before the
        // picker.
        lLRoot.addView(commentView);

        lLRoot.addView(filePicker);
    }

    /**
     * filePicker is assigned in init, which every constructor calls, so the null check only
     * matters for a call made before init has finished.
     */
    public void onFilePickerChange(ArrayList<AttachmentObject> attachmentObjects) {
        if (filePicker != null) {
            filePicker.setCurrentNameUri(attachmentObjects);
        }
    }

    public String getComment() {
        return commentView.getComment();
    }

    /**
     * Validation looks only at the attachments; the comment is never checked.
     */
    public boolean validate() {
        return filePicker.checkAttachment(ClaimErrorType.ERROR_ATTACHMENT_RIB);
    }

    public MultipartBody.Part[] getAttachments() {
        return filePicker.getAttachments();
    }

}
