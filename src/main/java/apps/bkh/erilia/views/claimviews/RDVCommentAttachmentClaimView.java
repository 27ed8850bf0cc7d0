/*
 * Builds an appointment-style claim form inside llRoot from the shared empty claim layout. Every
 * constructor runs init, which inflates the layout, binds llRoot and creates the children. Picked
 * files reach the picker through onFilePickerChange. Callers read the entered text with getComment
 * and the files with getAttachments.
 */
package apps.bkh.erilia.views.claimviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.AttachmentObject;
import apps.bkh.erilia.views.CustomCommentView;
import apps.bkh.erilia.views.CustomDateView;
import apps.bkh.erilia.views.CustomFilePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import okhttp3.MultipartBody;

/**
 * Form with a date view, a comment and attachments, stacked in that order. It has no validate:
 * the attachments are optional.
 */
public class RDVCommentAttachmentClaimView extends LinearLayout {

    @BindView(R.id.llRoot)
    LinearLayout lLRoot;
    private CustomFilePicker filePicker;
    private CustomCommentView commentView;
    private CustomDateView dateView;

    public RDVCommentAttachmentClaimView(Context context) {
        super(context);
        init();
    }

    public RDVCommentAttachmentClaimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RDVCommentAttachmentClaimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        // llRoot must be in the view tree before ButterKnife.bind can find it.
        inflate(getContext(), R.layout.claimview_empty, this);
        ButterKnife.bind(this);

        commentView = new CustomCommentView(getContext());
        commentView.initCustomComment("Commentaires");

        filePicker = new CustomFilePicker(getContext());
        filePicker.initFilePicker("Ajouter une pièce jointe");

        // Unlike the other two children, the date view is used as constructed, with no init call
        // and no label.
        dateView = new CustomDateView(getContext());

        // The order of these addView calls gives the date, comment, picker order on screen.
        lLRoot.addView(dateView);

        lLRoot.addView(commentView);

        lLRoot.addView(filePicker);
    }

    /**
     * The null check covers only a call made before init has assigned filePicker.
     */
    public void onFilePickerChange(ArrayList<AttachmentObject> attachmentObjects) {
        if (filePicker != null) {
            filePicker.setCurrentNameUri(attachmentObjects);
        }
    }

    public String getComment() {
        return commentView.getComment();
    }

    public MultipartBody.Part[] getAttachments() {
        return filePicker.getAttachments();
    }


}
