/*
 * Outcomes that an EriliaEvent can report. Most come in success/failure pairs named OK with ERROR
 * or KO, plus tutorial start and end markers.
 */
package apps.bkh.erilia.models.event;

public enum EriliaEventType {
    LOADING_OBJECTS_OK,
    LOADING_CLAIM_ERROR,
    LOADING_CLAIM_OK,
    LOADING_PAYMENT_DETAIL_OK,
    LOADING_PAYMENT_DETAIL_ERROR,
    DWLD_DOC_ERROR,
    LOAD_DOC_OK,
    LOAD_LEASES_OK,
    LOAD_CONTRACT_OK,
    ADD_ATTACHMENT,
    LOADING_OBJECTS_ERROR,
    TUTO_START,
    TUTO_END,
    REGISTER_OK,
    REGISTER_KO,
    FAIL_LOADING_DOC,
    LOAD_CLAIMS_OBJS,
    LOAD_BALANCE_INFO_OK,
    LOAD_BALANCE_INFO_KO
}
