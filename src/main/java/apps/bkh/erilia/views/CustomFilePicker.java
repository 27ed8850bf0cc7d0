/*
 * Shows a titled list of attached files and turns them into multipart upload parts. The
 * attachments list is the only state: setCurrentNameUri appends to it, onAttachmentRemove (called
 * back by each AttachmentItemView row) filters it, and every change runs initAttachments, which
 * rebuilds all rows from scratch. Files are not picked here: the add button posts an
 * ADD_ATTACHMENT event on the default EventBus, and the chosen files come back through
 * setCurrentNameUri. checkAttachment validates the list before submission, and getAttachments
 * builds the request parts.
 */
package apps.bkh.erilia.views;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import apps.bkh.erilia.R;
import apps.bkh.erilia.activities.ClaimActivity;
import apps.bkh.erilia.models.AttachmentObject;
import apps.bkh.erilia.models.ClaimErrorType;
import apps.bkh.erilia.models.event.EriliaEvent;
import apps.bkh.erilia.models.event.EriliaEventType;
import apps.bkh.erilia.views.listener.OnAttachmentRemove;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class CustomFilePicker extends LinearLayout implements OnAttachmentRemove {
    @BindView(R.id.tvAttachTitle)
    TextView tvAttachTitle;
    @BindView(R.id.llAttachmentFiles)
    LinearLayout llAttachmentFiles;

    /**
     * Replaced with a new list on each removal, so a reference to it held elsewhere would not see
     * removals.
     */
    private ArrayList<AttachmentObject> attachments = new ArrayList<>();

    public CustomFilePicker(Context context) {
        super(context);
        init();
    }

    public CustomFilePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomFilePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflating and binding must run before initAttachments, which clears and fills
     * llAttachmentFiles; a new view has an empty list, so it starts with one placeholder row.
     */
    private void init() {
        inflate(getContext(), R.layout.claimview_filepicker, this);
        ButterKnife.bind(this);
        initAttachments();
    }
    public void initFilePicker(String title) {
        tvAttachTitle.setText(title);
    }

    @OnClick(R.id.btAddAttach)
    public void onAddAttachment() {
        // The size is checked before any file is added, so an event is posted while the list holds
        // 0 to 6 items; with 6 a seventh can still be requested, and at 7 or more the tap does
        // nothing.
        if (attachments.size() <= 6) {
            EventBus.getDefault().post(new EriliaEvent(EriliaEventType.ADD_ATTACHMENT));
        }
    }

    /**
     * Appends rather than replaces, so passing a list that already contains the current entries
     * duplicates them.
     */
    public void setCurrentNameUri(ArrayList<AttachmentObject> attachments) {
        this.attachments.addAll(attachments);
        initAttachments();
    }

    private void initAttachments() {
        llAttachmentFiles.removeAllViews();
        // With an empty list, one row is shown with a null URI and a fixed no-file label, and it
        // is passed false where real files are passed true.
        if (attachments.size() == 0) {
            Log.d("selected", "attachments :0");
            AttachmentItemView attachmentItemView = new AttachmentItemView(getContext(), this);
            attachmentItemView.setAttachName(new AttachmentObject(null,"Aucun fichier selectionné"), false);
            llAttachmentFiles.addView(attachmentItemView);
        } else {
            for(AttachmentObject attachment : attachments) {
                Log.d("selected", "attachments :"+attachment.toString());
                AttachmentItemView attachmentItemView = new AttachmentItemView(getContext(), this);
                attachmentItemView.setAttachName(attachment, true);
                llAttachmentFiles.addView(attachmentItemView);
                invalidate();
            }
        }
    }

    @Override
    public void onAttachmentRemove(AttachmentObject attachment) {
        // Matches by name, not identity, so every entry that shares the removed one's name is
        // dropped. A new list is built because removing from the list while iterating over it
        // would throw ConcurrentModificationException.
        ArrayList<AttachmentObject> newArray = new ArrayList<>();
        for(AttachmentObject attach : attachments) {
            if (!attach.getAttachmentName().equals(attachment.getAttachmentName()))
                newArray.add(attach);
        }
        attachments = newArray;
        initAttachments();
    }

    /**
     * Returns true only for ERROR_ATTACHMENT_RIB with at least one file. With no files it shows a
     * cancelable alert and returns false; any other error type returns false without a dialog.
     */
    public boolean checkAttachment(ClaimErrorType errorType) {
        if (errorType == ClaimErrorType.ERROR_ATTACHMENT_RIB) {
            if (attachments.size() > 0)
                return true;
            else {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
                dialogBuilder.setCancelable(true);
                dialogBuilder.setMessage("Un fichier joint est nécessaire pour cette demande");
                dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                final AlertDialog dialog = dialogBuilder.create();
                // The button colour is set in onShow because AlertDialog creates its buttons only
                // when it is shown, and getButton returns null before that.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
                    }
                });

                dialog.show();
                return false;
            }
        }
        return false;
    }

    /**
     * Looks up the MIME type from the file extension in url; an unknown or absent extension gives
     * null.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Builds one part per attachment in list order, all under the form field "attachement[]" with
     * the attachment name as the filename; an empty list gives an empty array. The URI string is
     * used as a file path, and every part is labelled image/jpeg whatever the file's real type.
     */
    public MultipartBody.Part[] getAttachments() {
        MultipartBody.Part[] attachmentParts = new MultipartBody.Part[attachments.size()];
        for (int index = 0; index < attachments.size(); index++) {
            Log.d(ClaimActivity.TAG, "requestUploadSurvey: survey image " + index + "  " + attachments.get(index).getAttachmentUri());
            File file = new File(attachments.get(index).getAttachmentUri());
            System.out.println(file.exists());
            System.out.println(file.getPath());
            System.out.println(file.isFile());
            // OkHttp reads the file only when the body is written, so a missing file fails during
            // the upload, not here.
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
            attachmentParts[index] = MultipartBody.Part.createFormData("attachement[]", attachments.get(index).getAttachmentName(), fileBody);
        }
        return attachmentParts;
    }
}
