/*
 * Exercises the landlord-request screens end to end against the test server: the request list per
 * contract, a request's detail with status steps, follow-ups and pictures, and new requests opened
 * from links on the help page the server serves. Expectations come from the server's stored
 * claims, so ordering, labels and sent content are checked against the same JSON the app fetched.
 * The helpers chain in order: requestsOf shows a contract and opens its list, and openRequest
 * finds a row there by motif and date. newRequestPage goes through the add sheet to the help page,
 * and openLink hands one of that page's links to the WebView client. Each server call broken with
 * breakCall is restored in a finally block.
 */
package apps.bkh.erilia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import apps.bkh.erilia.R;
import apps.bkh.erilia.utils.DateUtil;
import apps.bkh.erilia.views.ClaimFollowLocView;
import apps.bkh.erilia.views.ClaimFollowView;
import apps.bkh.erilia.views.claimviews.CommentAttachmentClaimView;
import apps.bkh.erilia.views.claimviews.DomiciliationClaimView;
import apps.bkh.erilia.views.claimviews.MutationClaimView;
import apps.bkh.erilia.views.claimviews.OnlyAttachmentClaimView;
import apps.bkh.erilia.views.claimviews.RDVCommentAttachmentClaimView;
import apps.bkh.erilia.views.claimviews.RibClaimView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/** Requests to the landlord: the list, a request's detail, follow-ups, pictures and new requests. */
public class RequestsTest extends AppTest {
    /** The toast AddClaimActivity shows for a request the server took. */
    private static final String SENT = "Votre demande a bien été prise en compte et apparaîtra très prochainement dans l'historique de vos demandes. Il n'est pas nécessaire de la saisir à nouveau.";

    @Test
    public void theListShowsTheContractsRequestsNewestFirstOrSaysThereAreNone() {
        EriliaActivity home = signIn(TWO_CONTRACTS, TWO_CONTRACTS_PASSWORD);
        ClaimsActivity list = requestsOf(home, 7);
        List<JsonObject> expected = new ArrayList<>();
        for (JsonElement claim : server().claims(7)) {
            expected.add(claim.getAsJsonObject());
        }
        // Expected rows are the server's claims sorted newest first by their DATE strings,
        // compared as plain text.
        expected.sort(Comparator.comparing((JsonObject claim) -> claim.get("DATE").getAsString()).reversed());
        List<View> rows = rows(list.findViewById(R.id.rvRequests));
        assertEquals(expected.size(), rows.size());
        // STATUS indexes these labels, 0 giving "Declaré" up to 3 giving "Terminé". Only status 3
        // turns the row's left bar white, and every other status keeps it green.
        String[] labels = {"Declaré", "Demande enregistrée", "En cours de traitement", "Terminé"};
        for (int i = 0; i < rows.size(); i++) {
            JsonObject claim = expected.get(i);
            assertEquals(claim.get("MOTIF").getAsString(), text(rows.get(i), R.id.tvClaimName));
            assertEquals(DateUtil.claimDateToString(claim.get("DATE").getAsString()), text(rows.get(i), R.id.tvClaimDate));
            assertEquals(labels[claim.get("STATUS").getAsInt()], text(rows.get(i), R.id.tvClaimStatut));
            int bar = claim.get("STATUS").getAsInt() == 3 ? R.color.white : R.color.claim_green_bar;
            assertEquals(list.getResources().getColor(bar), ((ColorDrawable) rows.get(i).findViewById(R.id.llClaimBar).getBackground()).getColor());
        }
        assertEquals(View.GONE, list.findViewById(R.id.tvNoRequests).getVisibility());

        // Contract 8 has no requests, so its list hides the RecyclerView and shows tvNoRequests.
        // This time the list is reached through the drawer's menu item instead of llRequests.
        showContract(home, 8);
        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.menuDemand, 0);
        ClaimsActivity none = follow(ClaimsActivity.class);
        assertEquals(View.VISIBLE, none.findViewById(R.id.tvNoRequests).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.rvRequests).getVisibility());

        // The add button opens a dialog sheet whose first action starts the help page, with the
        // category passed in the CATEGORY_ID extra.
        click(none, R.id.btAddRequest);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.actions_button1).performClick();
        FAQWebViewActivity faq = follow(FAQWebViewActivity.class);
        assertEquals("/895", faq.getIntent().getStringExtra("CATEGORY_ID"));
    }

    @Test
    public void theDetailShowsStatusFollowUpsAndThePictureFullScreen() {
        EriliaActivity home = signIn(TWO_CONTRACTS, TWO_CONTRACTS_PASSWORD);
        // Status 2, on a fresh view: steps one and two filled with white digits, three current.
        ClaimActivity inProgress = openRequest(home, 7, 14);
        int white = inProgress.getResources().getColor(R.color.white);
        assertEquals(white, ((TextView) inProgress.findViewById(R.id.tvStatusOne)).getCurrentTextColor());
        assertEquals(white, ((TextView) inProgress.findViewById(R.id.tvStatusTwo)).getCurrentTextColor());
        assertFalse(white == ((TextView) inProgress.findViewById(R.id.tvStatusThree)).getCurrentTextColor());
        ClaimActivity detail = openRequest(home, 7, 12);
        JsonObject claim = stored(7, 12);
        // Header texts come from the stored claim: MOTIF and COMMENT as stored, and the contract
        // reference and date as the app formats them.
        assertEquals(claim.get("MOTIF").getAsString(), text(detail.getWindow().getDecorView(), R.id.tvClaimName));
        assertEquals("02/11/2026", text(detail.getWindow().getDecorView(), R.id.tvClaimDate));
        assertEquals("Contrat n°L123456", text(detail.getWindow().getDecorView(), R.id.tvClaimRent));
        assertEquals(claim.get("COMMENT").getAsString(), text(detail.getWindow().getDecorView(), R.id.tvClaimComment));
        // Status 1: steps one and two highlighted, three not.
        int red = detail.getResources().getColor(R.color.myrent_red);
        assertEquals(red, ((TextView) detail.findViewById(R.id.tvTextTwo)).getCurrentTextColor());
        assertFalse(red == ((TextView) detail.findViewById(R.id.tvTextThree)).getCurrentTextColor());

        // Follow-ups whose COM_SUIVI starts with [LOC] are the tenant's own. They render as
        // ClaimFollowLocView with the five-character prefix cut, so "[LOC]Merci" shows "Merci".
        // All others render as ClaimFollowView with the text unchanged.
        List<View> follows = rows(detail.findViewById(R.id.rvClaimFollow));
        JsonArray stored = claim.getAsJsonArray("follows");
        assertEquals(stored.size(), follows.size());
        for (int i = 0; i < follows.size(); i++) {
            String comment = stored.get(i).getAsJsonObject().get("COM_SUIVI").getAsString();
            boolean own = comment.startsWith("[LOC]");
            assertEquals(own ? ClaimFollowLocView.class : ClaimFollowView.class, follows.get(i).getClass());
            assertEquals(own ? comment.substring(5) : comment, text(follows.get(i), R.id.tvFollowMessage));
        }

        LinearLayout pictures = detail.findViewById(R.id.llClaimAttachments);
        // The picture loads asynchronously into llClaimAttachments. Once it holds one child, its
        // bitmap must be decoded and a tap must open the full-screen view on that same drawable.
        waitFor("the picture", () -> pictures.getChildCount() == 1);
        ImageView thumbnail = (ImageView) pictures.getChildAt(0);
        assertNotNull(((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
        thumbnail.performClick();
        FullScreenImageActivity full = follow(FullScreenImageActivity.class);
        assertEquals(thumbnail.getDrawable(), ((ImageView) full.findViewById(R.id.fullScreenImg)).getDrawable());
    }

    @Test
    public void aFollowUpIsSentAndKeptButNotOnAClosedRequest() {
        EriliaActivity home = signIn(TWO_CONTRACTS, TWO_CONTRACTS_PASSWORD);
        ClaimActivity open = openRequest(home, 7, 12);
        RecyclerView list = open.findViewById(R.id.rvClaimFollow);
        // The row count before sending is the baseline for both the failed send and the successful
        // one.
        int before = list.getAdapter().getItemCount();
        // System.nanoTime makes the text unique, so a match on the server cannot come from an
        // earlier send to the same store.
        String message = "Le plombier peut passer jeudi " + System.nanoTime();
        type(open, R.id.etFollowText, message);
        // An HTTP error adds nothing and keeps the text, which the next tap sends.
        server().breakCall("solicitations/solicitation-add.php?ws=addFollow", 503);
        try {
            // A failed send changes nothing on screen, so the 503 is detected through
            // ClaimActivity's log line carrying code=503. The finally restores the endpoint even
            // if that wait fails.
            click(open, R.id.ivFollowAdd);
            waitFor("the refusal", () -> ShadowLog.getLogsForTag(ClaimActivity.TAG).stream().anyMatch(log -> log.msg.contains("code=503")));
        } finally {
            server().restore("solicitations/solicitation-add.php?ws=addFollow");
        }
        assertEquals(before, list.getAdapter().getItemCount());
        assertEquals(message, text(open.getWindow().getDecorView(), R.id.etFollowText));
        tap(open.findViewById(R.id.ivFollowAdd));
        // On success one row is appended with the message and the field is cleared. The server
        // keeps the comment prefixed with [LOC], the same prefix the detail strips when it shows
        // follow-ups.
        waitFor("the follow-up", () -> list.getAdapter().getItemCount() == before + 1);
        List<View> rows = rows(list);
        assertEquals(message, text(rows.get(rows.size() - 1), R.id.tvFollowMessage));
        assertEquals("", text(open.getWindow().getDecorView(), R.id.etFollowText));
        JsonArray follows = stored(7, 12).getAsJsonArray("follows");
        assertEquals("[LOC]" + message, follows.get(follows.size() - 1).getAsJsonObject().get("COM_SUIVI").getAsString());

        // Request 11 refuses follow-ups with a toast saying it is closed. The stored follow-up
        // count is compared after idle lets the attempt finish, proving nothing was posted.
        ClaimActivity closed = openRequest(home, 7, 11);
        int kept = stored(7, 11).getAsJsonArray("follows").size();
        type(closed, R.id.etFollowText, "Encore une question " + System.nanoTime());
        click(closed, R.id.ivFollowAdd);
        idle();
        assertEquals("Cette demande est clôturée.", ShadowToast.getTextOfLatestToast());
        assertEquals(kept, stored(7, 11).getAsJsonArray("follows").size());
    }

    @Test
    public void aPicturePickedInTheDetailShowsAndCanBeRemoved() throws IOException {
        ClaimActivity detail = openRequest(signIn(TWO_CONTRACTS, TWO_CONTRACTS_PASSWORD), 7, 12);
        // Each pick answers the picker started by the ivAddPicture click just before it, so clicks
        // and picks must alternate. Attachments keep pick order, and deleting the first moves the
        // second to index 0.
        click(detail, R.id.ivAddPicture);
        pick(detail, "evier.jpg");
        click(detail, R.id.ivAddPicture);
        pick(detail, "joint.jpg");
        LinearLayout picked = detail.findViewById(R.id.llAttachmentsImages);
        assertEquals(2, picked.getChildCount());
        assertTrue(text(picked.getChildAt(0), R.id.tvAttachName).endsWith("evier.jpg"));
        picked.getChildAt(0).findViewById(R.id.tvAttachDelete).performClick();
        assertEquals(1, picked.getChildCount());
        assertTrue(text(picked.getChildAt(0), R.id.tvAttachName).endsWith("joint.jpg"));
    }

    @Test
    public void aRequestLinkOpensItsFormWhichWantsAPictureThenSendsCommentAndPictures() throws IOException {
        EriliaActivity home = signIn(ONE_CONTRACT, ONE_CONTRACT_PASSWORD);
        // The form comes from the help page's FLU01 link. Validating it without an attachment
        // shows the refusal in a dialog and posts nothing, as the unchanged claim count for
        // contract 9 shows.
        AddClaimActivity form = openLink(newRequestPage(home), "FLU01");
        assertEquals("Contestation liée au fluide", text(form.findViewById(R.id.llDemand), R.id.tvClaimName));
        int before = server().claims(9).size();
        validate(form);
        TextView refusal = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Un fichier joint est nécessaire pour cette demande", refusal.getText().toString());
        assertEquals(before, server().claims(9).size());

        // Two pictures are attached and the first removed, so the sent request must carry exactly
        // one ATTACHMENTS entry: the second file, typed image/jpeg.
        click(form, R.id.btAddAttach);
        pick(form, "compteur.jpg");
        click(form, R.id.btAddAttach);
        pick(form, "facture.jpg");
        LinearLayout files = form.findViewById(R.id.llAttachmentFiles);
        assertEquals(2, files.getChildCount());
        files.getChildAt(0).findViewById(R.id.tvAttachDelete).performClick();
        idle();
        assertEquals(1, files.getChildCount());
        String comment = "Compteur d'eau chaude relevé deux fois " + System.nanoTime();
        type(form, R.id.etRegisterField, comment);
        validate(form);
        // waitForRequest returns only once the claim with this unique comment is stored and a
        // toast has been shown, so the toast and finishing checks below see the settled state.
        JsonObject sent = waitForRequest(9, comment);
        assertEquals("Contestation liée au fluide", sent.get("MOTIF").getAsString());
        JsonArray pictures = sent.getAsJsonArray("ATTACHMENTS");
        assertEquals(1, pictures.size());
        assertTrue(pictures.get(0).getAsJsonObject().get("NAME").getAsString().endsWith("facture.jpg"));
        assertEquals("image/jpeg", pictures.get(0).getAsJsonObject().get("TYPE").getAsString());
        assertEquals(SENT, ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void theDirectDebitLinkOpensTheBankDetailsFormWhichRefusesAShortIban() throws IOException {
        EriliaActivity home = signIn(ONE_CONTRACT, ONE_CONTRACT_PASSWORD);
        // The direct-debit form is reached from the home's drop-down via tvPrelevement, not from
        // the help page. Its fields are the first four children of llRoot, in the order bank,
        // IBAN, BIC, holder.
        click(home, R.id.ivDown);
        idle();
        click(home, R.id.tvPrelevement);
        AddClaimActivity form = follow(AddClaimActivity.class);
        assertEquals("Mise en place du prélèvement", text(form.findViewById(R.id.llDemand), R.id.tvClaimName));
        ViewGroup fields = form.findViewById(R.id.llRoot);
        String holder = "M. BENALI Karim " + System.nanoTime();
        // The second value is an IBAN too short to pass, so validation must put an error on that
        // field and post nothing.
        String[] values = {"Banque du Rhône", "FR76 3000 4000", "BDRHFRPPXXX", holder};
        for (int i = 0; i < values.length; i++) {
            ((EditText) fields.getChildAt(i).findViewById(R.id.etRegisterField)).setText(values[i]);
        }
        click(form, R.id.btAddAttach);
        pick(form, "rib.jpg");
        int before = server().claims(9).size();
        validate(form);
        EditText iban = fields.getChildAt(1).findViewById(R.id.etRegisterField);
        assertEquals("Merci de vérifier la validité de votre IBAN", String.valueOf(iban.getError()));
        assertEquals(before, server().claims(9).size());

        // With a full-length IBAN the form posts, and the server's comment is the four fields as
        // labelled lines, each ending in a newline.
        iban.setText("FR7630004000050000123456789");
        validate(form);
        JsonObject sent = waitForRequest(9, "Banque: Banque du Rhône\nIBAN: FR7630004000050000123456789\nBIC: BDRHFRPPXXX\nNom titulaire: " + holder + "\n");
        assertEquals("Mise en place du prélèvement", sent.get("MOTIF").getAsString());
        assertEquals(1, sent.getAsJsonArray("ATTACHMENTS").size());
        assertEquals(SENT, ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // The full IBAN must not appear in any captured log message.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("FR7630004000050000123456789")));
    }

    @Test
    public void anAppointmentGoesWithItsPictureAndAnIdenticalOpenOneGetsTheCode002Message() throws IOException {
        EriliaActivity home = signIn(ONE_CONTRACT, ONE_CONTRACT_PASSWORD);
        FAQWebViewActivity page = newRequestPage(home);
        String comment = "Départ prévu fin janvier, visite le matin " + System.nanoTime();
        // The EDL01 form sends its comment with one picture. Sending the same comment again draws
        // the server's code 002 refusal, which finishes the second form with its toast and leaves
        // exactly one stored copy.
        AddClaimActivity form = openLink(page, "EDL01");
        type(form, R.id.etRegisterField, comment);
        click(form, R.id.btAddAttach);
        pick(form, "cles.jpg");
        validate(form);
        JsonObject sent = waitForRequest(9, comment);
        assertEquals("Prise de rdv EDL de sortie", sent.get("MOTIF").getAsString());
        assertEquals(1, sent.getAsJsonArray("ATTACHMENTS").size());
        assertEquals(SENT, ShadowToast.getTextOfLatestToast());

        // The second form comes from the same help page object; openLink fetches its URL again to
        // find the link.
        AddClaimActivity again = openLink(page, "EDL01");
        type(again, R.id.etRegisterField, comment);
        validate(again);
        waitFor("the refusal", again::isFinishing);
        assertEquals("Une demande de changement d'attestation pour ce compte est déjà en cours", ShadowToast.getTextOfLatestToast());
        int copies = 0;
        for (JsonElement claim : server().claims(9)) {
            copies += comment.equals(claim.getAsJsonObject().get("COMMENT").getAsString()) ? 1 : 0;
        }
        assertEquals(1, copies);
    }

    @Test
    public void aRequestTheServerLeavesUnansweredSaysSoAndIsNotKept() {
        FAQWebViewActivity page = newRequestPage(signIn(ONE_CONTRACT, ONE_CONTRACT_PASSWORD));
        String comment = "Visite le soir " + System.nanoTime();
        AddClaimActivity form = openLink(page, "EDL01");
        type(form, R.id.etRegisterField, comment);
        // A code of 0 leaves the addClaim call unanswered. The form then finishes with the generic
        // error toast, and no stored claim carries this comment.
        server().breakCall("solicitations/solicitation-add.php?ws=addClaim", 0);
        try {
            validate(form);
            waitFor("the failure", form::isFinishing);
        } finally {
            server().restore("solicitations/solicitation-add.php?ws=addClaim");
        }
        assertEquals("Erreur pendant l'envoi de votre demande, Essayez plus tard.", ShadowToast.getTextOfLatestToast());
        for (JsonElement claim : server().claims(9)) {
            assertFalse(comment.equals(claim.getAsJsonObject().get("COMMENT").getAsString()));
        }
    }

    @Test
    public void eachKindOfRequestOpensItsForm() {
        FAQWebViewActivity page = newRequestPage(signIn(ONE_CONTRACT, ONE_CONTRACT_PASSWORD));
        // Each code maps to the view class the form puts first in llClaimView. A failing assertion
        // names its code, and every link is read from the one help page.
        Map<String, Class<?>> forms = new LinkedHashMap<>();
        forms.put("PRE01", RibClaimView.class);
        forms.put("PRE02", RibClaimView.class);
        forms.put("FLU01", CommentAttachmentClaimView.class);
        forms.put("EDL01", RDVCommentAttachmentClaimView.class);
        forms.put("MUT02", MutationClaimView.class);
        forms.put("MBMAR", OnlyAttachmentClaimView.class);
        forms.put("PRO01", DomiciliationClaimView.class);
        forms.put("SEC01", CommentAttachmentClaimView.class);
        for (Map.Entry<String, Class<?>> kind : forms.entrySet()) {
            AddClaimActivity form = openLink(page, kind.getKey());
            assertEquals(kind.getKey(), kind.getValue(), ((ViewGroup) form.findViewById(R.id.llClaimView)).getChildAt(0).getClass());
        }
    }

    // ----- helpers

    /** The help page the new-request sheet of the contract's list opens on its first category. */
    private FAQWebViewActivity newRequestPage(EriliaActivity home) {
        // The list is opened on the manager's first contract, and the sheet's first action leads
        // to the help page.
        ClaimsActivity list = requestsOf(home, manager(home).getContractAppObjects().get(0).getContractObject().getId());
        click(list, R.id.btAddRequest);
        ShadowDialog.getLatestDialog().findViewById(R.id.actions_button1).performClick();
        return follow(FAQWebViewActivity.class);
    }

    /** Taps the link to the claim kind CODE on the page the help screen loaded from the server. */
    private AddClaimActivity openLink(FAQWebViewActivity page, String code) {
        // The help screen reuses the wbPayRent WebView id. Its last loaded URL is fetched again
        // over java.net and read whole with the \A delimiter, to find the links the page holds.
        WebView web = page.findViewById(R.id.wbPayRent);
        String html;
        try (Scanner in = new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8")) {
            html = in.useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // The link must have ligmot=CODE followed directly by an escaped &amp;, so a code that is
        // a prefix of another cannot match it. The entity is turned back into & before the URL
        // goes to shouldOverrideUrlLoading, which must claim it.
        Matcher link = Pattern.compile("href=\"([^\"]*ligmot=" + code + "&amp;[^\"]*)\"").matcher(html);
        assertTrue(code, link.find());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1).replace("&amp;", "&")));
        return follow(AddClaimActivity.class);
    }

    /**
     * Polls the contract's stored claims until one has exactly this comment and a toast has been
     * shown. A later match overwrites an earlier one, so the last such claim is returned.
     */
    private JsonObject waitForRequest(int contractId, String comment) {
        JsonObject[] found = new JsonObject[1];
        waitFor("the request on the server", () -> {
            for (JsonElement claim : server().claims(contractId)) {
                if (comment.equals(claim.getAsJsonObject().get("COMMENT").getAsString())) {
                    found[0] = claim.getAsJsonObject();
                }
            }
            return found[0] != null && ShadowToast.getTextOfLatestToast() != null;
        });
        return found[0];
    }

    /** The home's pager on the contract with this id, then its requests through llRequests. */
    private ClaimsActivity requestsOf(EriliaActivity home, int contractId) {
        showContract(home, contractId);
        click(home, R.id.llRequests);
        return follow(ClaimsActivity.class);
    }

    /** The detail of request ID_DEMANDE claimId, tapped in the contract's list. */
    private ClaimActivity openRequest(EriliaActivity home, int contractId, int claimId) {
        // The row is found by motif and formatted date rather than by id, since rows show no id;
        // each matching row is clicked.
        ClaimsActivity list = requestsOf(home, contractId);
        String motif = stored(contractId, claimId).get("MOTIF").getAsString();
        String date = DateUtil.claimDateToString(stored(contractId, claimId).get("DATE").getAsString());
        for (View row : rows(list.findViewById(R.id.rvRequests))) {
            if (text(row, R.id.tvClaimName).equals(motif) && text(row, R.id.tvClaimDate).equals(date)) {
                row.performClick();
            }
        }
        return follow(ClaimActivity.class);
    }

    /**
     * Looks a claim up by ID_DEMANDE among the server's stored claims for the contract, failing
     * the test if none has it.
     */
    private JsonObject stored(int contractId, int claimId) {
        for (JsonElement claim : server().claims(contractId)) {
            if (claim.getAsJsonObject().get("ID_DEMANDE").getAsInt() == claimId) {
                return claim.getAsJsonObject();
            }
        }
        throw new AssertionError("no request " + claimId);
    }

    /** The rows a list shows once laid out on a tall screen. */
    private static List<View> rows(RecyclerView list) {
        // Measures the list at exactly 1080 by 20000 pixels so the RecyclerView lays out every row
        // of these short lists as a child. Rows past that height would be missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Answers the picker the screen started with a small JPEG named NAME. */
    private void pick(Activity screen, String name) throws IOException {
        // Writes a blank 64x48 RGB JPEG under the given name into the app's files directory, then
        // hands that file to the File overload of pick.
        File jpeg = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        pick(screen, jpeg);
    }
}
