/*
 * Lists three claim error kinds, one each for the BIC, the RIB attachment and the IBAN.
 */
package apps.bkh.erilia.models;

public enum ClaimErrorType {

    ERROR_BIC,
    ERROR_ATTACHMENT_RIB,
    ERROR_IBAN

}
