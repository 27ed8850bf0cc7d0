/*
 * A list-row view that shows an attachment's name beside a delete label and reports deletions to a
 * listener. The caller fills it through setAttachName, which stores the attachment and sets
 * whether the label shows. A tap on the label passes that stored attachment to the listener given
 * at construction.
 */
package apps.bkh.erilia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.AttachmentObject;
import apps.bkh.erilia.views.listener.OnAttachmentRemove;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class AttachmentItemView extends LinearLayout {

    @BindView(R.id.tvAttachName)
    TextView  tvAttachName;
    @BindView(R.id.tvAttachDelete)
    TextView  tvAttachDelete;

    /**
     * Set only by the listener constructor; views built from XML keep it null, so their delete
     * taps do nothing.
     */
    OnAttachmentRemove onAttachmentRemoveListener;

    private AttachmentObject currentAttachment;

    public AttachmentItemView(Context context, OnAttachmentRemove onAttachmentRemoveListener) {
        super(context);
        this.onAttachmentRemoveListener = onAttachmentRemoveListener;
        init();
    }

    public AttachmentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AttachmentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the bound TextViews exist before any setter runs.
     */
    private void init() {
        inflate(getContext(), R.layout.attachment_item, this);
        ButterKnife.bind(this);
    }

    /**
     * Must run before a delete tap has any effect, since it stores the attachment that
     * onDeleteClick passes on.
     */
    public void setAttachName(AttachmentObject attachmentObject, boolean isEditMod) {
        this.currentAttachment = attachmentObject;
        tvAttachName.setText(attachmentObject.getAttachmentName());
        if (isEditMod) {
            tvAttachDelete.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so the name sits in the same
            // place in both modes.
            tvAttachDelete.setVisibility(INVISIBLE);
        }
    }

    @OnClick(R.id.tvAttachDelete)
    public void onDeleteClick() {
        if (onAttachmentRemoveListener != null && currentAttachment != null) {
            onAttachmentRemoveListener.onAttachmentRemove(currentAttachment);
        }
    }
}
