/*
 * Bundles an HttpClaimObject with its follow-up entries and attachments. The constructor replaces
 * the empty-list initialisers with the lists it is given, so passing null leaves a field null. The
 * getters return the held lists themselves, so any change a caller makes to them also shows in
 * this object.
 */
package apps.bkh.erilia.models;

import apps.bkh.erilia.models.http.HttpClaimObject;

import java.io.Serializable;
import java.util.ArrayList;

public class ClaimObject implements Serializable {

    HttpClaimObject httpClaimObject;
    ArrayList<ClaimFollowObject> claimFollowObjects = new ArrayList<>();
    ArrayList<ClaimObjectAttachment> attachments = new ArrayList<>();

    public ClaimObject(HttpClaimObject httpClaimObject, ArrayList<ClaimFollowObject> claimFollowObjects, ArrayList<ClaimObjectAttachment> attachments) {
        this.httpClaimObject = httpClaimObject;
        this.claimFollowObjects = claimFollowObjects;
        this.attachments = attachments;
    }

    public HttpClaimObject getHttpClaimObject() {
        return httpClaimObject;
    }

    public ArrayList<ClaimFollowObject> getClaimFollowObjects() {
        return claimFollowObjects;
    }

    public ArrayList<ClaimObjectAttachment> getAttachments() {
        return attachments;
    }
}
