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
import apps.bkh.erilia.models.InsuranceObject;
import apps.bkh.erilia.models.LeaseAddressObject;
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns the raw JSON parts of the server's answers (the shapes in the shared API description) into
 * the app's models. Every method accepts null or JSON null and then gives an empty result; a
 * malformed entry is logged and skipped, so no method throws on bad data. Lists keep the server's
 * order. A JSON object found where a list is expected is read as a keyed list (its values, in
 * order), the way PHP encodes an array with non-sequential keys.
 */
public class APIParsingTool {

    public static String TAG = "APIParsingTool";

    /**
     * The contracts array of the tenant record, one ContractObject per entry.
     */
    public static ArrayList<ContractObject> parseContracts(TenantObject tenantObject, Gson gson) {
        ArrayList<ContractObject> contractObjects = new ArrayList<>();
        if (tenantObject == null) {
            return contractObjects;
        }
        for (JsonElement element : toElementList(tenantObject.getContracts())) {
            if (!element.isJsonObject()) {
                Log.d(TAG, "parseContracts skipped " + element);
                continue;
            }
            try {
                contractObjects.add(gson.fromJson(element, ContractObject.class));
            } catch (JsonParseException e) {
                Log.e(TAG, "parseContracts error " + e.getMessage());
            }
        }
        return contractObjects;
    }

    /**
     * One ContractLeaseObject per lease, in contract order. The other occupants
     * (OCCUPANTS_NONSIGNATAIRES) become a list; the signatories are not kept. A lease entry that is
     * null or unreadable, and a missing address or insurance, are replaced by empty objects, so
     * the list stays aligned with the contracts by index and AccountActivity never reads null.
     */
    public static ArrayList<ContractLeaseObject> parseLeases(JsonElement leases, Gson gson) {
        ArrayList<ContractLeaseObject> contractLeaseObjects = new ArrayList<>();
        for (JsonElement element : toElementList(leases)) {
            LeaseAddressObject address = null;
            InsuranceObject insurance = null;
            JsonElement occupants = null;
            if (element.isJsonObject()) {
                try {
                    LeaseContractObject leaseContractObject = gson.fromJson(element, LeaseContractObject.class);
                    address = leaseContractObject.getLeaseAddressObject();
                    insurance = leaseContractObject.getInsuranceObject();
                    occupants = leaseContractObject.getOtherOccupants();
                } catch (JsonParseException e) {
                    // Usually a date Gson cannot read (e.g. ""); the parts are then read
                    // one by one so one bad part does not empty the whole lease.
                    Log.e(TAG, "parseLeases error " + e.getMessage());
                    JsonObject lease = element.getAsJsonObject();
                    address = fromJsonOrNull(lease.get("BILLING_ADDRESS"), LeaseAddressObject.class, gson);
                    insurance = fromJsonOrNull(lease.get("INSURANCE"), InsuranceObject.class, gson);
                    occupants = lease.get("OCCUPANTS_NONSIGNATAIRES");
                }
            } else {
                Log.d(TAG, "parseLeases empty lease " + element);
            }

            ArrayList<LeaseOccupantObject> otherOccupants = new ArrayList<>();
            for (JsonElement occupant : toElementList(occupants)) {
                LeaseOccupantObject leaseOccupantObject = fromJsonOrNull(occupant, LeaseOccupantObject.class, gson);
                if (leaseOccupantObject != null) {
                    otherOccupants.add(leaseOccupantObject);
                }
            }
            contractLeaseObjects.add(new ContractLeaseObject(
                    address != null ? address : new LeaseAddressObject(),
                    otherOccupants,
                    insurance != null ? insurance : new InsuranceObject()));
        }
        return contractLeaseObjects;
    }

    /**
     * One DocumentsObject per contract, each holding that contract's documents; a null group
     * gives an empty DocumentsObject so the groups stay aligned with the contracts by index.
     */
    public static ArrayList<DocumentsObject> parseDocuments(JsonElement documents, Gson gson) {
        ArrayList<DocumentsObject> documentsObjects = new ArrayList<>();
        for (JsonElement group : toElementList(documents)) {
            ArrayList<DocumentObject> documentObjects = new ArrayList<>();
            for (JsonElement element : toElementList(group)) {
                if (!element.isJsonObject()) {
                    continue;
                }
                try {
                    documentObjects.add(gson.fromJson(element, DocumentObject.class));
                } catch (JsonParseException e) {
                    Log.e(TAG, "parseDocuments error " + e.getMessage());
                }
            }
            documentsObjects.add(new DocumentsObject(documentObjects));
        }
        return documentsObjects;
    }

    /**
     * Appends one ClaimObject per entry of tenantClaims to the given list and returns that same
     * list (a new one when null is given). Each claim starts with no follow-ups and with the
     * entry's ATTACHMENTS array as its attachments.
     */
    public static ArrayList<ClaimObject> parseClaims(HttpClaimBaseObject claimBaseObject, Gson gson, ArrayList<ClaimObject> claimObjects) {
        if (claimObjects == null) {
            claimObjects = new ArrayList<>();
        }
        if (claimBaseObject == null) {
            return claimObjects;
        }
        // The getter of HttpClaimBaseObject is named after the historic call but returns the
        // tenantClaims element.
        for (JsonElement element : toElementList(claimBaseObject.getTenantClaimsHistoric())) {
            if (!element.isJsonObject()) {
                Log.d(TAG, "parseClaims skipped " + element);
                continue;
            }
            try {
                HttpClaimObject httpClaimObject = gson.fromJson(element, HttpClaimObject.class);
                ArrayList<ClaimObjectAttachment> attachments = new ArrayList<>();
                for (JsonElement attachment : toElementList(element.getAsJsonObject().get("ATTACHMENTS"))) {
                    if (attachment.isJsonObject()) {
                        attachments.add(gson.fromJson(attachment, ClaimObjectAttachment.class));
                    }
                }
                claimObjects.add(new ClaimObject(httpClaimObject, new ArrayList<ClaimFollowObject>(), attachments));
            } catch (JsonParseException e) {
                Log.e(TAG, "parseClaims error " + e.getMessage());
            }
        }
        return claimObjects;
    }

    /**
     * Adds the follow-ups of tenantClaimsHistoric, keyed by claim id (ID_DEMANDE), to the matching
     * claims of the given list, after any follow-ups they already hold and in the server's order,
     * then returns that same list (a new one when null is given). Follow-ups whose id matches no
     * claim are dropped. A null comment becomes "" so the follow-up views can test it.
     */
    public static ArrayList<ClaimObject> parseClaims(HttpClaimsHistoricObject claimsHistoricObject, Gson gson, ArrayList<ClaimObject> claimObjects) {
        if (claimObjects == null) {
            claimObjects = new ArrayList<>();
        }
        if (claimsHistoricObject == null) {
            return claimObjects;
        }
        JsonElement historic = claimsHistoricObject.getTenantClaimsHistoric();
        if (historic == null || !historic.isJsonObject()) {
            // No follow-up at all comes as null or as an empty array.
            return claimObjects;
        }
        for (Map.Entry<String, JsonElement> entry : historic.getAsJsonObject().entrySet()) {
            int idClaim;
            try {
                idClaim = Integer.parseInt(entry.getKey().trim());
            } catch (NumberFormatException e) {
                Log.d(TAG, "parseClaims historic skipped key " + entry.getKey());
                continue;
            }
            ClaimObject claimObject = findClaim(claimObjects, idClaim);
            if (claimObject == null || claimObject.getClaimFollowObjects() == null) {
                Log.d(TAG, "parseClaims historic no claim " + idClaim);
                continue;
            }

            JsonElement follows = entry.getValue();
            ArrayList<JsonElement> followElements = new ArrayList<>();
            if (follows != null && follows.isJsonObject() && isFollow(follows.getAsJsonObject())) {
                followElements.add(follows);
            } else {
                followElements = toElementList(follows);
            }
            for (JsonElement element : followElements) {
                if (!element.isJsonObject()) {
                    continue;
                }
                try {
                    HttpClaimFollowObject follow = gson.fromJson(element, HttpClaimFollowObject.class);
                    claimObject.getClaimFollowObjects().add(new ClaimFollowObject(commentToString(follow.getComment()), follow.getDate()));
                } catch (JsonParseException e) {
                    Log.e(TAG, "parseClaims historic error " + e.getMessage());
                }
            }
        }
        return claimObjects;
    }

    /**
     * Reads the balance answer and sets its colour. Null, JSON null or an unreadable answer gives
     * a BalanceInfoObject with its defaults, whose colour is green.
     */
    public static BalanceInfoObject parseBalanceInfo(JsonElement balanceInfo, Gson gson) {
        BalanceInfoObject balanceInfoObject = null;
        if (balanceInfo != null && balanceInfo.isJsonObject()) {
            try {
                balanceInfoObject = gson.fromJson(balanceInfo, BalanceInfoObject.class);
            } catch (JsonParseException e) {
                Log.e(TAG, "parseBalanceInfo error " + e.getMessage());
            }
        }
        if (balanceInfoObject == null) {
            balanceInfoObject = new BalanceInfoObject();
        }
        try {
            balanceInfoObject.setColor();
        } catch (NullPointerException e) {
            // A flag sent as JSON null; setColor has already reset the colour to green.
            Log.e(TAG, "parseBalanceInfo null flag " + balanceInfoObject.toString());
        }
        return balanceInfoObject;
    }

    /**
     * Sum of the MONTANT values of pendingPayments, e.g. "50.00" and "20,50" give 70.5; 0 when
     * there is none. An amount that is not a number is skipped.
     */
    public static Float parsePendingPayments(JsonElement pendingPayments) {
        double total = 0;
        if (pendingPayments == null || pendingPayments.isJsonNull()) {
            return 0f;
        }
        JsonElement payments = pendingPayments;
        if (pendingPayments.isJsonObject()) {
            payments = pendingPayments.getAsJsonObject().get("pendingPayments");
        }
        for (JsonElement element : toElementList(payments)) {
            if (!element.isJsonObject()) {
                continue;
            }
            Double amount = parseAmount(element.getAsJsonObject().get("MONTANT"));
            if (amount != null) {
                total += amount;
            } else {
                Log.d(TAG, "parsePendingPayments skipped " + element);
            }
        }
        return (float) total;
    }

    /**
     * Posts the account lines of detailsPayment on the default EventBus as an
     * ArrayList&lt;PaymentDetailObject&gt; with LOADING_PAYMENT_DETAIL_OK; a missing or JSON null
     * detailsPayment gives an empty list. An answer of another shape (e.g. false) or one Gson
     * cannot read posts LOADING_PAYMENT_DETAIL_ERROR instead. Each line keeps its QUITTANCE_DETAIL
     * raw; PaymentDetailView reads it through parseDetailInfos.
     */
    public static void parsePaymentDetails(HttpPaymentDetailObject paymentDetailObject, Gson gson) {
        ArrayList<PaymentDetailObject> paymentDetailObjects = new ArrayList<>();
        JsonElement details = paymentDetailObject != null ? paymentDetailObject.getDetailsPayment() : null;
        if (details != null && details.isJsonPrimitive()) {
            Log.d(TAG, "parsePaymentDetails KO " + details);
            EventBus.getDefault().post(new EriliaEvent(EriliaEventType.LOADING_PAYMENT_DETAIL_ERROR));
            return;
        }
        try {
            for (JsonElement element : toElementList(details)) {
                if (element.isJsonObject()) {
                    paymentDetailObjects.add(gson.fromJson(element, PaymentDetailObject.class));
                }
            }
        } catch (JsonParseException e) {
            Log.e(TAG, "parsePaymentDetails error " + e.getMessage());
            EventBus.getDefault().post(new EriliaEvent(EriliaEventType.LOADING_PAYMENT_DETAIL_ERROR));
            return;
        }
        Log.d(TAG, "parsePaymentDetails OK " + paymentDetailObjects.size());
        EventBus.getDefault().post(new EriliaEvent(paymentDetailObjects, EriliaEventType.LOADING_PAYMENT_DETAIL_OK));
    }

    /**
     * Reads a line's QUITTANCE_DETAIL, {"LOT 12":[{"TITLE":…,"MONTANT":…}]}: one group per key,
     * labelled with the key and holding its lines in order. An array of lines (no keys) gives a
     * single group with an empty label. Null or JSON null gives an empty list.
     */
    public static ArrayList<PaymentDetailsInfosGeneralObject> parseDetailInfos(JsonElement quittanceDetail, Gson gson) {
        ArrayList<PaymentDetailsInfosGeneralObject> generalObjects = new ArrayList<>();
        if (quittanceDetail == null || quittanceDetail.isJsonNull()) {
            return generalObjects;
        }
        if (quittanceDetail.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : quittanceDetail.getAsJsonObject().entrySet()) {
                PaymentDetailsInfosGeneralObject generalObject = new PaymentDetailsInfosGeneralObject(entry.getKey());
                addDetailInfos(generalObject, entry.getValue(), gson);
                generalObjects.add(generalObject);
            }
        } else if (quittanceDetail.isJsonArray() && quittanceDetail.getAsJsonArray().size() > 0) {
            PaymentDetailsInfosGeneralObject generalObject = new PaymentDetailsInfosGeneralObject("");
            addDetailInfos(generalObject, quittanceDetail, gson);
            generalObjects.add(generalObject);
        }
        return generalObjects;
    }

    /**
     * Reads getPaymentUrl ({"bankUrl":…,"params":{"vads_…":…,"signature":…}}) into a PaymentObject.
     * Null, a missing bankUrl or params, or an unreadable answer gives an empty PaymentObject,
     * whose bank URL is "" so MyRentPayActivity does not start the payment.
     */
    public static PaymentObject parsePayment(JsonElement paymentUrl, Gson gson) {
        if (paymentUrl == null || !paymentUrl.isJsonObject()) {
            return new PaymentObject();
        }
        JsonObject payment = paymentUrl.getAsJsonObject();
        JsonElement bankUrl = payment.get("bankUrl");
        JsonElement params = payment.get("params");
        if (bankUrl == null || !bankUrl.isJsonPrimitive() || params == null || !params.isJsonObject()) {
            Log.d(TAG, "parsePayment incomplete " + paymentUrl);
            return new PaymentObject();
        }
        try {
            PaymentObject paymentObject = gson.fromJson(payment, PaymentObject.class);
            return paymentObject != null ? paymentObject : new PaymentObject();
        } catch (JsonParseException e) {
            Log.e(TAG, "parsePayment error " + e.getMessage());
            return new PaymentObject();
        }
    }

    /**
     * The entries of a JSON list: an array's elements, or an object's values in key order. Null,
     * JSON null and primitives give an empty list.
     */
    private static ArrayList<JsonElement> toElementList(JsonElement element) {
        ArrayList<JsonElement> elements = new ArrayList<>();
        if (element == null || element.isJsonNull()) {
            return elements;
        }
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                elements.add(item);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                elements.add(entry.getValue());
            }
        }
        return elements;
    }

    /**
     * Gson result for a JSON object, or null for anything else or when Gson cannot read it.
     */
    private static <T> T fromJsonOrNull(JsonElement element, Class<T> classOfT, Gson gson) {
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        try {
            return gson.fromJson(element, classOfT);
        } catch (JsonParseException e) {
            Log.e(TAG, "cannot read " + classOfT.getSimpleName() + " " + e.getMessage());
            return null;
        }
    }

    private static ClaimObject findClaim(ArrayList<ClaimObject> claimObjects, int idClaim) {
        for (ClaimObject claimObject : claimObjects) {
            if (claimObject != null && claimObject.getHttpClaimObject() != null
                    && claimObject.getHttpClaimObject().getIdClaim() == idClaim) {
                return claimObject;
            }
        }
        return null;
    }

    /**
     * True for a single follow-up object rather than a keyed list of them.
     */
    private static boolean isFollow(JsonObject object) {
        return object.has("COM_SUIVI") || object.has("DATE");
    }

    private static String commentToString(JsonElement comment) {
        if (comment == null || comment.isJsonNull()) {
            return "";
        }
        if (comment.isJsonPrimitive()) {
            return comment.getAsString();
        }
        return comment.toString();
    }

    /**
     * A number, or a string such as "50.00", "50,00" or "1 234,56"; null when it is neither.
     */
    private static Double parseAmount(JsonElement amount) {
        if (amount == null || !amount.isJsonPrimitive()) {
            return null;
        }
        JsonPrimitive primitive = amount.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            return primitive.getAsDouble();
        }
        if (!primitive.isString()) {
            return null;
        }
        String text = primitive.getAsString().replace(" ", "").replace("\u00a0", "").replace(',', '.');
        if (text.isEmpty()) {
            return null;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static void addDetailInfos(PaymentDetailsInfosGeneralObject generalObject, JsonElement lines, Gson gson) {
        ArrayList<JsonElement> elements = new ArrayList<>();
        if (lines != null && lines.isJsonObject()
                && (lines.getAsJsonObject().has("TITLE") || lines.getAsJsonObject().has("MONTANT"))) {
            // A group holding a single line rather than a list of them.
            elements.add(lines);
        } else {
            elements = toElementList(lines);
        }
        for (JsonElement element : elements) {
            if (!element.isJsonObject()) {
                continue;
            }
            try {
                generalObject.addInfosObject(gson.fromJson(element, PaymentDetailInfosObject.class));
            } catch (JsonParseException e) {
                Log.e(TAG, "parseDetailInfos error " + e.getMessage());
            }
        }
    }
}
