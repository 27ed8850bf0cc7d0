/*
 * Drives the rent screens against the test server's live record for the two-contract tenant. Each
 * test shows the housing or parking contract on the home, opens the rent screen, account history,
 * payment page or bank-details form by taps, and compares the views with fields read back from the
 * record's JSON, such as SOLDE, BANQUE, payments and pendingPayments. Because the record is the
 * server's live state, the one test that edits a field puts it back in a finally block. Intents
 * the app starts are read through started, which skips those of other actions or classes.
 */
package apps.bkh.erilia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.ClaimType;
import apps.bkh.erilia.models.ClaimTypeObject;
import apps.bkh.erilia.models.ContractAppObject;
import apps.bkh.erilia.models.MainColor;
import apps.bkh.erilia.views.ContractView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** My rent, the account history, paying the rent and the direct-debit links, for Marie's contracts. */
public class RentTest extends MarieTest {
    /**
     * Opens the rent screen by tapping the home's llMyRent entry, and follow hands back the
     * MyRentActivity that tap started. The home must already show the wanted contract.
     */
    private MyRentActivity myRent(EriliaActivity home) {
        tap(home.findViewById(R.id.llMyRent));
        return follow(MyRentActivity.class);
    }

    @Test
    public void myRentShowsTheBalanceInItsColourTheDirectDebitAndTheSupportWhoseRowDials() {
        // The colour is read from the app's own balance info, not recomputed. The test only checks
        // that the header drawable, status bar and balance text agree with whichever of red or
        // blue the app chose.
        MyRentActivity rent = myRent(homeOn(HOUSING));
        ContractAppObject contract = contract(rent, HOUSING);
        JsonObject bank = record(HOUSING).getAsJsonObject("contract");
        MainColor color = contract.getBalanceInfoObject().getColor();
        boolean red = color == MainColor.red;

        assertTrue("a debt past its debit day or beyond the rent is red, else blue", red || color == MainColor.blue);
        assertEquals(red ? R.drawable.rent_header_ko : R.drawable.header_blue,
                shadowOf(rent.findViewById(R.id.llHeader).getBackground()).getCreatedFromResId());
        assertEquals(rent.getResources().getColor(red ? R.color.myrent_red : R.color.rent_blue), rent.getWindow().getStatusBarColor());
        // SOLDE is negated and printed with Java's double-to-string form, so a server balance of
        // 250.0 shows as -250.0€, trailing .0 included.
        assertEquals(-bank.get("SOLDE").getAsDouble() + "€", text(rent.getWindow().getDecorView(), R.id.tvRentBalance));
        assertEquals("Échéance au " + contract.getBalanceInfoObject().getBankFireNextPaymentDate(), text(rent.findViewById(R.id.llHeader), R.id.tvEchance));
        // Both checks are needed: if the computed date were empty, the first assertion alone would
        // still pass, but this shape check would fail.
        assertTrue(text(rent.findViewById(R.id.llHeader), R.id.tvEchance).matches("Échéance au \\d\\d/\\d\\d/20\\d\\d"));
        assertEquals(View.VISIBLE, rent.findViewById(R.id.btPayRent).getVisibility());

        // With bank details on the housing record, the bank card shows and the set-up link
        // llGetPrelevement stays hidden. Each bank field mirrors one key of the server's contract
        // object.
        View debit = rent.findViewById(R.id.cvPrelevement);
        assertEquals(View.VISIBLE, debit.getVisibility());
        assertEquals(View.GONE, rent.findViewById(R.id.llGetPrelevement).getVisibility());
        assertEquals(bank.get("BANQUE").getAsString(), text(debit, R.id.tvRentBank));
        assertEquals(bank.get("BIC").getAsString(), text(debit, R.id.tvRentBic));
        assertEquals(bank.get("IBAN").getAsString(), text(debit, R.id.tvRentIban));
        assertEquals(bank.get("TITULAIRE").getAsString(), text(debit, R.id.tvRentOwner));

        View support = rent.findViewById(R.id.rlCustomSupport);
        assertEquals(View.VISIBLE, support.getVisibility());
        assertEquals("Mme DURAND", text(support, R.id.tvSupportName));
        assertEquals("D", text(support, R.id.tvSupportInitital));
        // started polls the shadow application's started activities until one carries ACTION_DIAL,
        // discarding the earlier screen launches queued before it.
        tap(support);
        assertEquals("tel:04 91 00 00 00", started(Intent.ACTION_DIAL).getData().toString());
    }

    @Test
    public void aCardPayersDueDateIsItsDebitDayThisMonthUntilItPassesAndAtMostTheMonthsLastDay() {
        // JOUR_PRELEVEMENT is set to 31 on the shared record. In a shorter month the due date is
        // clamped to that month's last day, e.g. 30 in a 30-day month, or 28 or 29 in February.
        JsonObject parking = record(PARKING).getAsJsonObject("contract");
        parking.addProperty("JOUR_PRELEVEMENT", "31");
        // The try/finally puts the debit day back whatever the outcome, because the edit lands on
        // the server's live record rather than on a copy.
        try {
            EriliaActivity home = homeOn(PARKING);
            LocalDate today = LocalDate.now();
            String due = "Échéance au " + today.withDayOfMonth(today.lengthOfMonth()).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
            // The same due date is checked in two places: the home's drop-down card opened by
            // ivDown, after idle lets it lay out, and the rent screen's header.
            click(home, R.id.ivDown);
            idle();
            assertEquals(due, text(home.findViewById(R.id.cvDropDownView), R.id.tvEchance));
            assertEquals(due, text(myRent(home).findViewById(R.id.llHeader), R.id.tvEchance));
        } finally {
            parking.addProperty("JOUR_PRELEVEMENT", "01");
        }
    }

    @Test
    public void accountHistoryShowsEachLineAndItsReceiptLinesTitleThenAmount() {
        MyRentActivity rent = myRent(homeOn(HOUSING));
        tap(rent.findViewById(R.id.tvRentDetail));
        MyRentDetailActivity detail = follow(MyRentDetailActivity.class);
        RecyclerView lines = detail.findViewById(R.id.rvRentDetail);
        // The adapter fills asynchronously, so the wait lasts until an adapter exists and at least
        // one row has been laid out as a child.
        waitFor("the account lines", () -> lines.getAdapter() != null && lines.getChildCount() > 0);

        JsonArray payments = record(HOUSING).getAsJsonArray("payments");
        assertEquals(payments.size(), lines.getAdapter().getItemCount());
        assertEquals("Contrat n°L123456", text(detail.getWindow().getDecorView(), R.id.tvRentId));
        // Pending amounts are strings summed as floats, so the expected label uses Java's float
        // text form: entries 10.5 and 20 give "En cours de paiement 30.5€".
        float pending = 0;
        for (JsonElement amount : record(HOUSING).getAsJsonArray("pendingPayments")) {
            pending += Float.parseFloat(amount.getAsString());
        }
        assertEquals("En cours de paiement " + pending + "€", text(detail.getWindow().getDecorView(), R.id.tvCurrentPayment));

        // The first two server payments are a debit line and a credit line. Debits show with a
        // minus sign and credits with a plus, each amount taken as the raw string from the record.
        JsonObject rentLine = payments.get(0).getAsJsonObject();
        JsonObject debitLine = payments.get(1).getAsJsonObject();
        View first = lines.getChildAt(0);
        View credit = lines.getChildAt(1);
        assertEquals("Loyer Novembre", text(first, R.id.tvPaymentDetailLabel));
        assertEquals("01/11/2026", text(first, R.id.tvPaymentDetailDate));
        assertEquals("-" + rentLine.get("MONTANT_DEBIT").getAsString() + "€", text(first, R.id.tvPaymentDetailBalance));
        assertEquals("+" + debitLine.get("MONTANT_CREDIT").getAsString() + "€", text(credit, R.id.tvPaymentDetailBalance));

        // A line without receipt lines does not open.
        tap(credit.findViewById(R.id.rlTotalView));
        assertEquals(View.GONE, credit.findViewById(R.id.cvPaymentDopDown).getVisibility());

        // The rent line starts collapsed and opens on a tap of its rlTotalView header. It then
        // shows one llDropDownContainer child per entry of its QUITTANCE_DETAIL group, in the same
        // order, title then amount.
        assertEquals(View.GONE, first.findViewById(R.id.cvPaymentDopDown).getVisibility());
        tap(first.findViewById(R.id.rlTotalView));
        assertEquals(View.VISIBLE, first.findViewById(R.id.cvPaymentDopDown).getVisibility());
        ViewGroup receipt = first.findViewById(R.id.llDropDownContainer);
        // Receipt lines are grouped under a lot reference, and the group key is also the reference
        // the row shows.
        JsonArray receiptLines = rentLine.getAsJsonObject("QUITTANCE_DETAIL").getAsJsonArray("LOT 12");
        assertEquals("LOT 12", text(first, R.id.tvReferencePayment));
        assertEquals(receiptLines.size(), receipt.getChildCount());
        for (int i = 0; i < receiptLines.size(); i++) {
            JsonObject line = receiptLines.get(i).getAsJsonObject();
            assertEquals(line.get("TITLE").getAsString(), text(receipt.getChildAt(i), R.id.tvDropDownPaymentTitle));
            assertEquals(line.get("MONTANT").getAsString(), text(receipt.getChildAt(i), R.id.tvDropDownPaymentAmount));
        }
    }

    @Test
    public void payingFromTheContractCardPostsTheSignedFieldsToTheBankPageAndItsGetReturnClosesIt() {
        EriliaActivity home = homeOn(HOUSING);
        ViewGroup pager = home.findViewById(R.id.vpContracts);
        ContractView card = null;
        // The pager may hold cards for both contracts, so the card is found by its reference
        // digits. If none matched, card would stay null and the tap below would fail.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.tvContractReference).contains("123456")) {
                card = (ContractView) pager.getChildAt(i);
            }
        }
        tap(card.findViewById(R.id.btPayBalance));
        MyRentPayActivity pay = follow(MyRentPayActivity.class);
        assertEquals(contract(home, HOUSING).getContractObject().getSoldeFormatted(), ((EditText) pay.findViewById(R.id.etRentPay)).getText().toString());

        // The amount is typed with a decimal comma and must reach the bank page unchanged, as
        // "12,34 €".
        type(pay, R.id.etRentPay, "12,34");
        tap(pay.findViewById(R.id.btPayRent));
        PayRentWebViewActivity bank = follow(PayRentWebViewActivity.class);
        WebView web = bank.findViewById(R.id.wbPayRent);
        // The bank page is loaded from HTML data rather than a URL, with the server origin as base
        // URL so relative links resolve against the test server.
        waitFor("the bank page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<strong id=\"amount\">12,34 €</strong>"));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().baseUrl.startsWith(server().origin()));

        // "Valider le paiement" submits a GET form: its fields become the return URL's query.
        Matcher form = Pattern.compile("<form method=\"get\" action=\"([^\"?]+)[^\"]*\">(.*)</form>").matcher(page);
        // Group 1 is the form action with any query cut off, and group 2 is the form body. Each
        // name/value input appends ?name=value for the first and &name=value after, e.g. action
        // /ret with fields a=1 and b=2 gives /ret?a=1&b=2.
        assertTrue(form.find());
        StringBuilder success = new StringBuilder(form.group(1));
        Matcher field = Pattern.compile("name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(form.group(2));
        while (field.find()) {
            success.append(success.indexOf("?") < 0 ? "?" : "&").append(field.group(1)).append('=').append(field.group(2));
        }
        // The payment page's own URL must stay in the WebView, which returns false and leaves the
        // activity alive. The return URL carrying the signed fields is intercepted and finishes
        // the activity.
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, server().origin() + "/bank/vads-payment"));
        assertFalse(bank.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(web, success.toString()));
        assertTrue(bank.isFinishing());
    }

    @Test
    public void directDebitSetUpAndBankDetailsChangeOpenTheRibForm() {
        EriliaActivity home = homeOn(PARKING);
        MyRentActivity parking = myRent(home);
        // The parking contract shows the ok icon in place of the pay button and no bank card, so
        // the set-up link is its only way into the bank-details form.
        assertEquals(View.VISIBLE, parking.findViewById(R.id.ivRentBalanceOk).getVisibility());
        assertEquals(View.GONE, parking.findViewById(R.id.btPayRent).getVisibility());
        assertEquals(View.GONE, parking.findViewById(R.id.cvPrelevement).getVisibility());
        tap(parking.findViewById(R.id.llGetPrelevement));
        // The link starts AddClaimActivity with a serialized ClaimTypeObject under CLAIM_OBJECT.
        // Both links use the CHANGE_RIB type, differ by title, and carry the contract the home
        // showed at the time.
        ClaimTypeObject setUp = (ClaimTypeObject) started(AddClaimActivity.class.getName()).getSerializableExtra("CLAIM_OBJECT");
        assertEquals(ClaimType.CHANGE_RIB, setUp.getClaimType());
        assertEquals("Mise en place du prélèvement", setUp.getTitle());
        assertEquals(PARKING, setUp.getContractObject().getId());

        // The home is switched to the housing contract before reopening the rent screen, since
        // myRent opens the rent screen of whatever contract the home shows.
        showContract(home, HOUSING);
        tap(myRent(home).findViewById(R.id.btChangeRib));
        ClaimTypeObject change = (ClaimTypeObject) started(AddClaimActivity.class.getName()).getSerializableExtra("CLAIM_OBJECT");
        assertEquals(ClaimType.CHANGE_RIB, change.getClaimType());
        assertEquals("Mise à jour des coordonnées bancaires", change.getTitle());
        assertEquals(104, change.getClaimParamObject().getNatureId());
        assertEquals(HOUSING, change.getContractObject().getId());
    }
}
