/*
 * Kinds of claim that FAQLinkManager picks for each link and passes, inside a ClaimTypeObject, to
 * AddClaimActivity.
 */
package apps.bkh.erilia.models;

public enum ClaimType {

    CHANGE_INSURANCE,
    CHANGE_RIB,
    COMMENTS_ATTACHMENT,
    ONLY_ATTACHMENT,
    RDV_COMMENTS_ATTACHMENT,
    MUTATION,
    DOMICILIATION_PRO
}
