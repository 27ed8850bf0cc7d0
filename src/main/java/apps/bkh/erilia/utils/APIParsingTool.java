/*
 * Each parser walks a part of a server answer with array(), so a missing, null or non-list part
 * yields nothing rather than an error. Gson, passed in by the caller, decodes each element. Claims
 * take two steps on the same list: the tenantClaims overload builds the claims with empty
 * follow-ups, then the tenantClaimsHistoric overload fills them in, so it must run second. Account
 * lines are not returned but posted on the default EventBus, and parseDetailInfos later reads the
 * QUITTANCE_DETAIL that each line kept.
 */
package apps.bkh.erilia.utils;

import android.util.Log;

import apps.bkh.erilia.models.BalanceInfoObject;
import apps.bkh.erilia.models.ClaimFollowObject;
import apps.bkh.erilia.models.ClaimObject;
import apps.bkh.erilia.models.ClaimObjectAttachment;
import apps.bkh.erilia.models.ContractLeaseObject;
import apps.bkh.erilia.models.ContractObject;
import apps.bkh.erilia.models.DocumentObject;
import apps.bkh.erilia.models.DocumentsObject;
import apps.bkh.erilia.models.LeaseContractObject;
import apps.bkh.erilia.models.LeaseOccupantObject;
import apps.bkh.erilia.models.PaymentDetailInfosObject;
import apps.bkh.erilia.models.PaymentDetailObject;
import apps.bkh.erilia.models.PaymentDetailsInfosGeneralObject;
import apps.bkh.erilia.models.PaymentObject;
import apps.bkh.erilia.models.TenantObject;
import apps.bkh.erilia.models.event.EriliaEvent;
import apps.bkh.erilia.models.event.EriliaEventType;
import apps.bkh.erilia.models.http.HttpClaimBaseObject;
import apps.bkh.erilia.models.http.HttpClaimFollowObject;
import apps.bkh.erilia.models.http.HttpClaimObject;
import apps.bkh.erilia.models.http.HttpClaimsHistoricObject;
import apps.bkh.erilia.models.http.HttpPaymentDetailObject;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns the raw JSON parts of the server's answers into the app's models. Lists keep the server's
 * order; null or JSON null gives an empty result.
 */
public class APIParsingTool {

    /**
     * Tag of the log line written when the account lines are not a list.
     */
    public static String TAG = "APIParsingTool";

    /**
     * A null tenant gives an empty list; otherwise each entry of its contracts becomes one
     * ContractObject, in order.
     */
    public static ArrayList<ContractObject> parseContracts(TenantObject tenantObject, Gson gson) {
        ArrayList<ContractObject> contractObjects = new ArrayList<>();
        if (tenantObject != null) {
            for (JsonElement element : array(tenantObject.getContracts())) {
                contractObjects.add(gson.fromJson(element, ContractObject.class));
            }
        }
        return contractObjects;
    }

    /**
     * One ContractLeaseObject per lease, in contract order, with the other occupants
     * (OCCUPANTS_NONSIGNATAIRES) as a list.
     */
    public static ArrayList<ContractLeaseObject> parseLeases(JsonElement leases, Gson gson) {
        ArrayList<ContractLeaseObject> contractLeaseObjects = new ArrayList<>();
        for (JsonElement element : array(leases)) {
            LeaseContractObject lease = gson.fromJson(element, LeaseContractObject.class);
            ArrayList<LeaseOccupantObject> otherOccupants = new ArrayList<>();
            // A lease without other occupants gets an empty list, not null.
            for (JsonElement occupant : array(lease.getOtherOccupants())) {
                otherOccupants.add(gson.fromJson(occupant, LeaseOccupantObject.class));
            }
            // Only the address, the occupants and the insurance of the decoded lease are kept.
            contractLeaseObjects.add(new ContractLeaseObject(lease.getLeaseAddressObject(), otherOccupants, lease.getInsuranceObject()));
        }
        return contractLeaseObjects;
    }

    /**
     * One DocumentsObject per contract, in contract order.
     */
    public static ArrayList<DocumentsObject> parseDocuments(JsonElement documents, Gson gson) {
        ArrayList<DocumentsObject> documentsObjects = new ArrayList<>();
        // documents is a list of lists: [[a,b],null] gives two groups, the second empty, so the
        // count still matches the contracts.
        for (JsonElement group : array(documents)) {
            ArrayList<DocumentObject> documentObjects = new ArrayList<>();
            for (JsonElement element : array(group)) {
                documentObjects.add(gson.fromJson(element, DocumentObject.class));
            }
            documentsObjects.add(new DocumentsObject(documentObjects));
        }
        return documentsObjects;
    }

    /**
     * Appends one ClaimObject per entry of tenantClaims, with its ATTACHMENTS and no follow-up
     * yet, to the list given, and returns it.
     */
    public static ArrayList<ClaimObject> parseClaims(HttpClaimBaseObject claimBaseObject, Gson gson, ArrayList<ClaimObject> claimObjects) {
        if (claimBaseObject == null) {
            return claimObjects;
        }
        for (JsonElement element : array(claimBaseObject.getTenantClaims())) {
            ArrayList<ClaimObjectAttachment> attachments = new ArrayList<>();
            // Each claim entry must be a JSON object, as getAsJsonObject throws otherwise; a claim
            // without ATTACHMENTS gets an empty list.
            for (JsonElement attachment : array(element.getAsJsonObject().get("ATTACHMENTS"))) {
                attachments.add(gson.fromJson(attachment, ClaimObjectAttachment.class));
            }
            // The same element is decoded a second time as the claim itself, and its follow-up
            // list starts empty for the historic overload to fill.
            claimObjects.add(new ClaimObject(gson.fromJson(element, HttpClaimObject.class), new ArrayList<ClaimFollowObject>(), attachments));
        }
        return claimObjects;
    }

    /**
     * Adds the follow-ups of tenantClaimsHistoric, keyed by ID_DEMANDE, to the claims of the list
     * given that have that id, and returns the list.
     */
    public static ArrayList<ClaimObject> parseClaims(HttpClaimsHistoricObject claimsHistoricObject, Gson gson, ArrayList<ClaimObject> claimObjects) {
        // Without follow-ups, as null or a non-object, the claims come back unchanged.
        if (claimsHistoricObject == null || claimsHistoricObject.getTenantClaimsHistoric() == null
                || !claimsHistoricObject.getTenantClaimsHistoric().isJsonObject()) {
            return claimObjects;
        }
        for (Map.Entry<String, JsonElement> entry : claimsHistoricObject.getTenantClaimsHistoric().getAsJsonObject().entrySet()) {
            for (ClaimObject claimObject : claimObjects) {
                // Keys are text, so a claim whose id is 42 matches the key "42". Every claim with
                // that id receives the follow-ups, and keys with no claim are skipped.
                if (String.valueOf(claimObject.getHttpClaimObject().getIdClaim()).equals(entry.getKey())) {
                    for (JsonElement element : array(entry.getValue())) {
                        HttpClaimFollowObject follow = gson.fromJson(element, HttpClaimFollowObject.class);
                        // A comment that is missing, JSON null or not a plain value becomes an
                        // empty string.
                        String comment = follow.getComment() != null && follow.getComment().isJsonPrimitive() ? follow.getComment().getAsString() : "";
                        // Appended after any follow-ups the claim already holds, in the server's
                        // order.
                        claimObject.getClaimFollowObjects().add(new ClaimFollowObject(comment, follow.getDate()));
                    }
                }
            }
        }
        return claimObjects;
    }

    public static BalanceInfoObject parseBalanceInfo(JsonElement balanceInfo, Gson gson) {
        // This default is kept when the part is not an object, so callers always get a value.
        BalanceInfoObject balanceInfoObject = new BalanceInfoObject();
        if (balanceInfo != null && balanceInfo.isJsonObject()) {
            balanceInfoObject = gson.fromJson(balanceInfo, BalanceInfoObject.class);
        }
        // Runs on the default too, so the colour is set in both cases.
        balanceInfoObject.setColor();
        return balanceInfoObject;
    }

    /**
     * The sum of the pending payments' MONTANT, 0 when there is none.
     */
    public static Float parsePendingPayments(JsonElement pendingPayments) {
        float total = 0;
        if (pendingPayments != null && pendingPayments.isJsonObject()) {
            for (JsonElement element : array(pendingPayments.getAsJsonObject().get("pendingPayments"))) {
                // Amounts use a decimal comma: "12,50" and "7,5" add up to 20.0. A MONTANT that is
                // not a number throws NumberFormatException.
                total += Float.parseFloat(element.getAsJsonObject().get("MONTANT").getAsString().replace(',', '.'));
            }
        }
        return total;
    }

    /**
     * Posts the account lines (an ArrayList of PaymentDetailObject, each keeping its
     * QUITTANCE_DETAIL for parseDetailInfos) with LOADING_PAYMENT_DETAIL_OK, or
     * LOADING_PAYMENT_DETAIL_ERROR when detailsPayment is not a list.
     */
    public static void parsePaymentDetails(HttpPaymentDetailObject paymentDetailObject, Gson gson) {
        JsonElement details = paymentDetailObject.getDetailsPayment();
        // Missing or JSON null details pass this check and give an empty list with the OK event;
        // only another kind, such as an object, is an error.
        if (details != null && !details.isJsonNull() && !details.isJsonArray()) {
            Log.d(TAG, "parsePaymentDetails KO " + details);
            EventBus.getDefault().post(new EriliaEvent(EriliaEventType.LOADING_PAYMENT_DETAIL_ERROR));
            return;
        }
        ArrayList<PaymentDetailObject> paymentDetailObjects = new ArrayList<>();
        // Each element becomes one PaymentDetailObject, in the server's order.
        for (JsonElement element : array(details)) {
            paymentDetailObjects.add(gson.fromJson(element, PaymentDetailObject.class));
        }
        // Posted on the default bus, so the result reaches whichever subscriber is registered at
        // that moment.
        EventBus.getDefault().post(new EriliaEvent(paymentDetailObjects, EriliaEventType.LOADING_PAYMENT_DETAIL_OK));
    }

    /**
     * Reads a line's QUITTANCE_DETAIL, {"LOT 12":[{"TITLE":…,"MONTANT":…}]}: one group per key,
     * labelled with it, holding its lines in order.
     */
    public static ArrayList<PaymentDetailsInfosGeneralObject> parseDetailInfos(JsonElement quittanceDetail, Gson gson) {
        ArrayList<PaymentDetailsInfosGeneralObject> generalObjects = new ArrayList<>();
        if (quittanceDetail != null && quittanceDetail.isJsonObject()) {
            // One group per key, in the order the keys appear in the JSON object.
            for (Map.Entry<String, JsonElement> entry : quittanceDetail.getAsJsonObject().entrySet()) {
                PaymentDetailsInfosGeneralObject generalObject = new PaymentDetailsInfosGeneralObject(entry.getKey());
                for (JsonElement element : array(entry.getValue())) {
                    generalObject.addInfosObject(gson.fromJson(element, PaymentDetailInfosObject.class));
                }
                generalObjects.add(generalObject);
            }
        }
        return generalObjects;
    }

    /**
     * Reads getPaymentUrl ({"bankUrl":…,"params":{…}}); null gives an empty PaymentObject.
     */
    public static PaymentObject parsePayment(JsonElement paymentUrl, Gson gson) {
        // Covers null and any non-object, such as a string or JSON null.
        if (paymentUrl == null || !paymentUrl.isJsonObject()) {
            return new PaymentObject();
        }
        return gson.fromJson(paymentUrl, PaymentObject.class);
    }

    /**
     * The array, or an empty one for null, JSON null or anything else.
     */
    private static JsonArray array(JsonElement element) {
        // isJsonArray is false for JSON null, so only real arrays are returned as they are.
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }
}
