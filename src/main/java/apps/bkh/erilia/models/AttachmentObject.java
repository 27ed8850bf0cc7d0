/*
 * Pairs an attachment's URI, kept as a string, with its display name; both values are fixed by the
 * constructor and have no setters.
 */
package apps.bkh.erilia.models;

public class AttachmentObject {


    private String attachmentUri;
    private String attachmentName;

    public AttachmentObject(String attachmentUri, String attachmentName) {
        this.attachmentUri = attachmentUri;
        this.attachmentName = attachmentName;
    }

    public String getAttachmentUri() {
        return attachmentUri;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    @Override
    public String toString() {
        return "AttachmentObject{" +
                "attachmentUri=" + attachmentUri +
                ", attachmentName='" + attachmentName + '\'' +
                '}';
    }
}
