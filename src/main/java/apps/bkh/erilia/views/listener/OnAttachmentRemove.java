package apps.bkh.erilia.views.listener;

import apps.bkh.erilia.models.AttachmentObject;

/**
 * Called by AttachmentItemView when the user deletes the attachment it shows.
 */
public interface OnAttachmentRemove {

    void onAttachmentRemove(AttachmentObject attachment);
}
