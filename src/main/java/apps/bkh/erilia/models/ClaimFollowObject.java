/*
 * A serializable pair of a follow-up comment and its date, kept as a string. toString shows only
 * the comment, not the date.
 */
package apps.bkh.erilia.models;

import java.io.Serializable;

public class ClaimFollowObject implements Serializable {

    private String claimComment;
    private String followDate;

    public ClaimFollowObject(String claimComment, String followDate) {
        this.claimComment = claimComment;
        this.followDate = followDate;
    }

    public String getClaimComment() {
        return claimComment;
    }

    public String getFollowDate() {
        return followDate;
    }

    @Override
    public String toString() {
        return "ClaimFollowObject{" +
                "claimComment='" + claimComment + '\'' +
                '}';
    }
}
