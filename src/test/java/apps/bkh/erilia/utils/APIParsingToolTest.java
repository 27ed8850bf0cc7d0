/*
 * Checks APIParsingTool's static parsers on small JSON strings read through Gson. It covers three
 * cases: claims joined with their follow-ups in server order, empty or zero results when a part is
 * null, JsonNull or empty, and payment details reported as events on the default EventBus. Only
 * the payment test registers the class as a subscriber. The last event received is kept in a field
 * so the assertions can read what the parser posted.
 */
package apps.bkh.erilia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import apps.bkh.erilia.models.ClaimObject;
import apps.bkh.erilia.models.event.EriliaEvent;
import apps.bkh.erilia.models.event.EriliaEventType;
import apps.bkh.erilia.models.http.HttpClaimBaseObject;
import apps.bkh.erilia.models.http.HttpClaimsHistoricObject;
import apps.bkh.erilia.models.http.HttpPaymentDetailObject;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class APIParsingToolTest {
    private final Gson gson = new Gson();
    /**
     * Last event delivered to onEvent. It stays null until the payment test registers, and each
     * new post overwrites it.
     */
    private EriliaEvent posted;

    /**
     * EventBus finds this public method by the annotation at register time. With the default
     * posting thread mode it runs before post returns, so posted is already set when
     * parsePaymentDetails returns.
     */
    @Subscribe
    public void onEvent(EriliaEvent event) {
        posted = event;
    }

    @Test
    public void followUpsJoinTheRequestOfTheirIdInServerOrder() {
        HttpClaimBaseObject claims = gson.fromJson("{\"tenantClaims\":[{\"ID_DEMANDE\":12,\"DATE\":\"2026-11-02 10:00:00\"},"
                + "{\"ID_DEMANDE\":13,\"DATE\":\"2026-11-03 10:00:00\",\"ATTACHMENTS\":[{\"NAME\":\"a.jpg\",\"TYPE\":\"image/jpeg\"}]}]}", HttpClaimBaseObject.class);
        // Starts from an empty list. The assertions show one ClaimObject per tenantClaims entry in
        // input order (index 0 is id 12, index 1 is id 13), with ATTACHMENTS carried over.
        ArrayList<ClaimObject> list = APIParsingTool.parseClaims(claims, gson, new ArrayList<ClaimObject>());
        // tenantClaimsHistoric is a map keyed by the claim id as a string. Only "13" has
        // follow-ups here, so claim 12 must end with none.
        HttpClaimsHistoricObject historic = gson.fromJson("{\"tenantClaimsHistoric\":{\"13\":[{\"COM_SUIVI\":\"first\",\"DATE\":\"2026-11-04 09:00:00\"},"
                + "{\"COM_SUIVI\":\"[LOC]second\",\"DATE\":\"2026-11-05 09:00:00\"}]}}", HttpClaimsHistoricObject.class);
        // The return value is ignored. The assertions below depend on the follow-ups being added
        // to the ClaimObjects already in list.
        APIParsingTool.parseClaims(historic, gson, list);

        assertEquals(12, list.get(0).getHttpClaimObject().getIdClaim());
        assertEquals(0, list.get(0).getClaimFollowObjects().size());
        assertEquals("a.jpg", list.get(1).getAttachments().get(0).getName());
        assertEquals("first", list.get(1).getClaimFollowObjects().get(0).getClaimComment());
        // The "[LOC]" prefix is expected back unchanged, so the comment text is not rewritten.
        assertEquals("[LOC]second", list.get(1).getClaimFollowObjects().get(1).getClaimComment());
    }

    @Test
    public void missingPartsGiveEmptyResults() {
        assertTrue(APIParsingTool.parseLeases(null, gson).isEmpty());
        assertTrue(APIParsingTool.parseDocuments(JsonNull.INSTANCE, gson).isEmpty());
        assertTrue(APIParsingTool.parseDetailInfos(null, gson).isEmpty());
        // An empty pendingPayments array must sum to exactly 0, hence the zero delta.
        assertEquals(0f, APIParsingTool.parsePendingPayments(new JsonParser().parse("{\"pendingPayments\":[]}")), 0f);
        // MONTANT values are strings: "50.00" + "20.50" = 70.5. The 0.001 delta absorbs float
        // rounding.
        assertEquals(70.5f, APIParsingTool.parsePendingPayments(new JsonParser().parse("{\"pendingPayments\":[{\"MONTANT\":\"50.00\"},{\"MONTANT\":\"20.50\"}]}")), 0.001f);
        // JsonNull must still give a payment object whose bank URL is the empty string, not null.
        assertEquals("", APIParsingTool.parsePayment(JsonNull.INSTANCE, gson).getBankUrl());
    }

    @Test
    public void paymentDetailsPostTheLinesOrAnError() {
        EventBus.getDefault().register(this);
        try {
            APIParsingTool.parsePaymentDetails(gson.fromJson("{\"detailsPayment\":[{\"LIBELLE\":\"Loyer\"},{\"LIBELLE\":\"Charges\"}]}", HttpPaymentDetailObject.class), gson);
            assertEquals(EriliaEventType.LOADING_PAYMENT_DETAIL_OK, posted.getEventType());
            assertEquals(2, ((ArrayList<?>) posted.getObject()).size());

            // A boolean where the list of lines should be must post the error event, replacing the
            // OK event kept in posted.
            APIParsingTool.parsePaymentDetails(gson.fromJson("{\"detailsPayment\":false}", HttpPaymentDetailObject.class), gson);
            assertEquals(EriliaEventType.LOADING_PAYMENT_DETAIL_ERROR, posted.getEventType());
        } finally {
            // The default EventBus is process-wide, so unregistering in finally keeps this
            // instance from receiving later tests' events even after a failed assertion.
            EventBus.getDefault().unregister(this);
        }
    }
}
