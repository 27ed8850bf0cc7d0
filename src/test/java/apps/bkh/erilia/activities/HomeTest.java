/*
 * Exercises the home screen of the two-contract tenant under Robolectric against the test server,
 * together with the drawer, sheet, help and web screens it starts. Most checks run one action
 * through started(), which clears the pending starts, runs the action, idles and takes the next
 * started intent. assertScreen, contractId and claim then read its target and its CURRENT_CONTRACT
 * or CLAIM_OBJECT extra. Tests that edit the server's shared JSON (claims, insurance dates)
 * restore it in finally. fetch() reads the real pages the web views load, so their links can be
 * followed through the web client.
 */
package apps.bkh.erilia.activities;

import static apps.bkh.erilia.configuration.EriliaConfiguration.API_SEARCH_PROD;
import static apps.bkh.erilia.configuration.EriliaConfiguration.FAQ_BASE_PROD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import apps.bkh.erilia.R;
import apps.bkh.erilia.configuration.EriliaConfiguration;
import apps.bkh.erilia.models.ClaimParamObject;
import apps.bkh.erilia.models.ClaimType;
import apps.bkh.erilia.models.ClaimTypeObject;
import apps.bkh.erilia.models.ContractAppObject;
import apps.bkh.erilia.models.ContractObject;
import apps.bkh.erilia.models.MainColor;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rd.PageIndicatorView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen (EriliaActivity), its drawer, and the help and web screens it opens. */
public class HomeTest extends AppTest {
    /**
     * Captures each href value in a page's HTML. It is used on the help search page and on the
     * documents page.
     */
    private static final Pattern LINK = Pattern.compile("href=\"([^\"]+)\"");
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void contractCardsAndTheSpinnerAndPagerStayOnOneContractWithItsOwnRequestCount() {
        // The parking gets a request for this test: both contracts then have some, in different numbers.
        JsonObject request = server().claims(7).get(0).getAsJsonObject().deepCopy();
        request.addProperty("ID_DEMANDE", 900);
        server().claims(8).add(request);
        try {
            EriliaActivity home = home();
            List<ContractAppObject> contracts = manager(home).getContractAppObjects();
            ViewPager pager = home.findViewById(R.id.vpContracts);
            Spinner spinner = home.findViewById(R.id.spinDrawer);
            assertEquals(2, pager.getAdapter().getCount());
            // Page 1 is reached through the drawer spinner and page 0 through the pager. Each
            // control must then bring the other one and the page indicator to the same position.
            for (int page : new int[]{1, 0}) {
                if (page == 1) {
                    spinner.setSelection(1);
                } else {
                    pager.setCurrentItem(0);
                }
                idle();
                assertEquals(page, pager.getCurrentItem());
                assertEquals(page, spinner.getSelectedItemPosition());
                assertEquals(page, ((PageIndicatorView) home.findViewById(R.id.cvPageIndicator)).getSelection());
                // The badge counts the requests of the contract on screen, as the server has them.
                int requests = server().claims(contracts.get(page).getContractObject().getId()).size();
                assertEquals(String.valueOf(requests), text(home.getWindow().getDecorView(), R.id.tvClaimNumber));
                // The drawer's "action required" row follows it too: shown for the debt only.
                View alert = ((NavigationView) home.findViewById(R.id.navigation)).getHeaderView(0).findViewById(R.id.llContractsHasClaim);
                // A negative balance shows the row; otherwise it is INVISIBLE rather than GONE, so
                // the header keeps its height.
                assertEquals(contracts.get(page).getContractObject().getSolde() < 0 ? View.VISIBLE : View.INVISIBLE, alert.getVisibility());
            }
            for (ContractAppObject contract : contracts) {
                ContractObject owner = contract.getContractObject();
                View card = null;
                // Cards are matched by their text, not their child index. The last pager child
                // whose texts contain the reference, with | replaced by a space, is kept.
                for (int i = 0; i < pager.getChildCount(); i++) {
                    boolean its = texts(pager.getChildAt(i)).contains("Contrat n° " + owner.getReference().replace("|", " "));
                    card = its ? pager.getChildAt(i) : card;
                }
                MainColor color = contract.getBalanceInfoObject().getColor();
                // The expected pay-button background follows the balance colour. Orange, purple
                // and blue each have their own drawable, and any other colour falls back to the
                // login button's.
                int button = color == MainColor.orange ? R.drawable.activity_button_background_orange
                        : color == MainColor.purple ? R.drawable.activity_button_background_purple
                        : color == MainColor.blue ? R.drawable.activity_button_background_blue : R.drawable.activity_login_button_background;
                View pay = card.findViewById(R.id.btPayBalance);
                boolean debt = owner.getSolde() < 0;
                assertEquals(debt ? "Votre solde est débiteur de " : "Votre solde est à jour", text(card, R.id.tvBalanceHeader));
                // A hidden button counts as 0, so an up-to-date contract passes only when its
                // button is hidden, and a debtor only when it is visible with the colour's
                // drawable.
                assertEquals(debt ? button : 0, pay.getVisibility() == View.VISIBLE ? shadowOf(pay.getBackground()).getCreatedFromResId() : 0);
            }
        } finally {
            server().claims(8).remove(request);
        }
    }

    @Test
    public void headerExpandsWithTheDropDownOfTheContractOnScreenThenFolds() {
        EriliaActivity home = home();
        List<ContractAppObject> contracts = manager(home).getContractAppObjects();
        // Takes whichever contract is in debt. The checks below need exactly one debtor and one
        // up-to-date contract.
        int debtor = contracts.get(0).getContractObject().getSolde() < 0 ? 0 : 1;
        ((Spinner) home.findViewById(R.id.spinDrawer)).setSelection(debtor);
        idle();
        // Tapping the arrow swaps the header drawable, hides the options row and shows the
        // drop-down for the current contract.
        click(home, R.id.ivDown);
        idle();
        ImageView header = home.findViewById(R.id.ivShortHeader);
        assertEquals(R.drawable.home_header_extend, shadowOf(header.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, home.findViewById(R.id.llOptions).getVisibility());
        View drop = home.findViewById(R.id.cvDropDownView);
        // Direct-debit payer in debt: the litigation contact (dialled), no direct-debit link, the bank's due date.
        assertEquals(Arrays.asList("Votre chargé de contentieux locatif", "Mme DURAND",
                "Échéance au " + contracts.get(debtor).getBalanceInfoObject().getBankFireNextPaymentDate()), texts(drop));
        // For the debtor the detail row dials the litigation contact, where the other contract
        // opens a screen.
        assertEquals("tel:04 91 00 00 00", started(() -> home.findViewById(R.id.tvDetail).performClick()).getDataString());
        // The other contract, up to date, paying by transfer: account detail, direct-debit link, its debit day unless passed.
        ((ViewPager) home.findViewById(R.id.vpContracts)).setCurrentItem(1 - debtor);
        idle();
        ContractObject other = contracts.get(1 - debtor).getContractObject();
        int day = Integer.parseInt(other.getDayPrelevement());
        // The due date is this month's debit day unless today is past it, in which case it is next
        // month's. With debit day 5, the 12th gives the 5th of next month and the 3rd gives the
        // 5th of this month.
        LocalDate due = (LocalDate.now().getDayOfMonth() > day ? LocalDate.now().plusMonths(1) : LocalDate.now()).withDayOfMonth(day);
        assertEquals(Arrays.asList("Détail du compte", "Prélèvement automatique", "Mettre en place le prélèvement",
                "Échéance au " + due.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), "Paiement par carte bancaire"), texts(drop));
        Intent detail = started(() -> home.findViewById(R.id.tvDetail).performClick());
        assertScreen(MyRentDetailActivity.class, detail);
        assertEquals(other.getId(), contractId(detail));
        // The direct-debit link opens a CHANGE_RIB request bound to the contract now on screen,
        // not to the first one.
        ClaimTypeObject debit = claim(started(() -> home.findViewById(R.id.tvPrelevement).performClick()));
        assertEquals(ClaimType.CHANGE_RIB, debit.getClaimType());
        assertEquals(other.getId(), debit.getContractObject().getId());
        // A second tap on the same arrow folds everything back: original header, drop-down gone,
        // options visible.
        click(home, R.id.ivDown);
        idle();
        assertEquals(R.drawable.home_header, shadowOf(header.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, drop.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.llOptions).getVisibility());
    }

    @Test
    public void drawerOpensFromTheHomeIconAndEachItemOpensItsScreen() throws IOException {
        EriliaActivity home = home();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The home action-bar item opens the drawer, with no swipe needed.
        shadowOf(home).clickMenuItem(android.R.id.home);
        // The drawer slides as it is drawn, which Robolectric does not do: its frames are run here.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        Menu menu = ((NavigationView) home.findViewById(R.id.navigation)).getMenu();
        // Each row holds the menu id, the screen it must start and whether the intent carries the
        // current contract.
        Object[][] items = {{R.id.menuAccount, AccountActivity.class, false}, {R.id.menuRent, MyRentActivity.class, true},
                {R.id.menuDemand, ClaimsActivity.class, true}, {R.id.menuDocuments, MyDocumentsWebViewActivity.class, true},
                {R.id.menuHelp, FAQWebViewActivity.class, true}, {R.id.menuContacts, FAQWebViewActivity.class, true},
                {R.id.menuConf, ConfidentialiteActivity.class, false}, {R.id.menuMentions, MentionsActivity.class, false}};
        Intent intent = null;
        for (Object[] item : items) {
            intent = started(() -> menu.performIdentifierAction((Integer) item[0], 0));
            assertScreen((Class<?>) item[1], intent);
            assertEquals(item[2], intent.hasExtra("CURRENT_CONTRACT"));
            // When no contract is expected, the && short-circuits to false and matches. When one
            // is expected, it must be the first contract's id.
            assertEquals(item[2], (Boolean) item[2] && contractId(intent) == first(home));
            // Only the contacts item sets isContact, which is how it shares FAQWebViewActivity
            // with help.
            assertEquals(item[0].equals(R.id.menuContacts), intent.getBooleanExtra("isContact", false));
            // The privacy screen is also launched, to check its title and that it loads a bundled
            // asset that really exists.
            if (item[1] == ConfidentialiteActivity.class) {
                Activity privacy = launch(ConfidentialiteActivity.class, intent);
                assertEquals("Politique de confidentialité", text(privacy.getWindow().getDecorView(), R.id.ivLogoActionbar));
                assertAssetPage(privacy, "confidentialite.html");
            }
        }
        // After the loop the intent is the last row's, Mentions, so launching it checks the
        // legal-notice asset.
        assertAssetPage(launch(MentionsActivity.class, intent), "mention_legal.html");
    }

    @Test
    public void newRequestSheetOpensExpandedAndEachButtonOpensItsHelpPage() throws IOException {
        EriliaActivity home = home();
        // Expected CATEGORY_ID for each button. The ninth has none and opens the contacts page,
        // and the tenth, cancel, starts nothing.
        String[] categories = {"/895", "/890", "/892", "/902", "/893", "/894", "/903", "/904", null};
        int[] buttons = {R.id.actions_button1, R.id.actions_button2, R.id.actions_button3, R.id.actions_button4, R.id.actions_button5,
                R.id.actions_button6, R.id.actions_button7, R.id.actions_button8, R.id.actions_button9, R.id.actions_cancel_button};
        // The sheet is reopened on each pass because every button, cancel included, dismisses it.
        for (int k = 0; k < buttons.length; k++) {
            click(home, R.id.llAddClaim);
            idle();
            BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            View content = sheet.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            // The sheet must open already expanded, so every button is reachable without a drag.
            assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(content).getState());
            int button = buttons[k];
            Intent intent = started(() -> sheet.findViewById(button).performClick());
            assertFalse(sheet.isShowing());
            // Cancel must close the sheet without starting anything, and it ends the loop.
            if (k == 9) {
                assertNull(intent);
                break;
            }
            assertScreen(FAQWebViewActivity.class, intent);
            assertEquals(categories[k], intent.getStringExtra("CATEGORY_ID"));
            assertEquals(k == 8, intent.getBooleanExtra("isContact", false));
            assertEquals(first(home), contractId(intent));
            // Only the first category and the contacts page are loaded and fetched, which covers
            // both URL shapes the help screen builds.
            if (k == 0 || k == 8) {
                // The help screen loads the category's search page, or the tenant's contacts page.
                FAQWebViewActivity faq = launch(FAQWebViewActivity.class, intent);
                String url = shadowOf((WebView) faq.findViewById(R.id.wbPayRent)).getLastLoadedUrl();
                // The first category's URL is the search base plus its path. Contacts use the
                // /contacts/ path followed by the tenant's own part.
                assertTrue(url, k == 0 ? url.equals(API_SEARCH_PROD + "/895") : url.startsWith(API_SEARCH_PROD + "/contacts/"));
                String page = fetch(url);
                assertTrue(page.contains(k == 0 ? "ligmot=" : "href=\"tel:"));
            }
        }
    }

    @Test
    public void helpPageLinksOpenTheirScreensAndBackWalksTheWebHistory() throws IOException {
        EriliaActivity home = home();
        int current = first(home);
        click(home, R.id.llHelp);
        FAQWebViewActivity faq = follow(FAQWebViewActivity.class);
        WebView web = faq.findViewById(R.id.wbPayRent);
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertEquals(API_SEARCH_PROD, shadowOf(web).getLastLoadedUrl());
        // Gathers one key per kind of link met, so the final assertion shows that every kind on
        // the page was handled at least once.
        Set<String> reached = new HashSet<>();
        for (Matcher links = LINK.matcher(fetch(API_SEARCH_PROD)); links.find(); ) {
            // HTML-escaped ampersands are turned back, as the web view would, before the link goes
            // to the client.
            String link = links.group(1).replace("&amp;", "&");
            // Every link on the page must be claimed by the client, which returns true.
            Intent intent = started(() -> assertTrue(link, client.shouldOverrideUrlLoading(web, link)));
            if (link.contains("ligmot=")) {
                // A request link opens its form with the link's params, for the contract on screen.
                ClaimTypeObject claim = claim(intent);
                ClaimParamObject params = claim.getClaimParamObject();
                // The ligmot value picks the expected form: the matcher looks it up in a table of
                // code and type pairs, and a code absent from the table expects
                // COMMENTS_ATTACHMENT.
                String code = link.replaceAll(".*ligmot=([^&]+).*", "$1");
                Matcher form = Pattern.compile(code + " (\\S+)").matcher("PRE01 CHANGE_RIB PRE02 CHANGE_RIB EDL01 RDV_COMMENTS_ATTACHMENT"
                        + " MUT02 MUTATION MBMAR ONLY_ATTACHMENT PRO01 DOMICILIATION_PRO");
                ClaimType type = form.find() ? ClaimType.valueOf(form.group(1)) : ClaimType.COMMENTS_ATTACHMENT;
                assertEquals(link, type, claim.getClaimType());
                // The part after params= must equal the category, type, nature and reason ids
                // joined by dashes.
                assertEquals(link.replaceAll(".*params=", ""), params.getCategoryId() + "-" + params.getTypeId() + "-" + params.getNatureId() + "-" + params.getReasonId());
                assertEquals(current, claim.getContractObject().getId());
                reached.add("request");
            } else {
                // My rent and my documents open their screens; the contacts page loads the tenant's own.
                assertEquals(link, intent == null, link.endsWith(EriliaConfiguration.HELP_CONTACTS_URL));
                assertTrue(intent == null || contractId(intent) == current);
                reached.add(intent == null ? shadowOf(web).getLastLoadedUrl() : intent.getComponent().getShortClassName());
            }
        }
        String contacts = shadowOf(web).getLastLoadedUrl();
        assertTrue(contacts.startsWith(API_SEARCH_PROD + "/contacts/"));
        // Exactly four kinds must be reached: a request form, my rent, my documents and the loaded
        // contacts page.
        assertEquals(new HashSet<>(Arrays.asList("request", ".activities.MyRentActivity", ".activities.MyDocumentsWebViewActivity", contacts)), reached);

        // The first tel: link on the contacts page must be turned into ACTION_DIAL with the same
        // URI.
        Matcher phone = Pattern.compile("href=\"(tel:[^\"]+)\"").matcher(fetch(contacts));
        assertTrue(phone.find());
        Intent dial = started(() -> client.shouldOverrideUrlLoading(web, phone.group(1)));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(phone.group(1), dial.getDataString());
        // The insurance-update URL opens a CHANGE_INSURANCE form for the contract on screen.
        ClaimTypeObject insurance = claim(started(() -> client.shouldOverrideUrlLoading(web, FAQ_BASE_PROD + EriliaConfiguration.UPDATE_INSURANCE_URL)));
        assertEquals(ClaimType.CHANGE_INSURANCE, insurance.getClaimType());
        assertEquals(current, insurance.getContractObject().getId());
        // The direct-debit URL opens CHANGE_RIB with reason id 305, also for the current contract.
        Intent debit = started(() -> client.shouldOverrideUrlLoading(web, FAQ_BASE_PROD + EriliaConfiguration.RENT_PRELEVEMENT2_URL));
        assertEquals(ClaimType.CHANGE_RIB, claim(debit).getClaimType());
        assertEquals(305, claim(debit).getClaimParamObject().getReasonId());
        assertEquals(current, contractId(debit));
        // Any other page stays in the web view; an intent link loads its web fallback in place.
        assertNull(started(() -> assertFalse(client.shouldOverrideUrlLoading(web, FAQ_BASE_PROD + "/espace-location/aide"))));
        String fallback = FAQ_BASE_PROD + EriliaConfiguration.MY_RENT_URL;
        assertTrue(client.shouldOverrideUrlLoading(web, "intent://aide#Intent;scheme=https;S.browser_fallback_url=" + URLEncoder.encode(fallback, "UTF-8") + ";end"));
        assertEquals(fallback, shadowOf(web).getLastLoadedUrl());

        // With two history entries, the first back press stays on the screen; the second finds
        // nothing to go back to and finishes it.
        shadowOf(web).pushEntryToHistory(API_SEARCH_PROD);
        shadowOf(web).pushEntryToHistory(contacts);
        faq.onBackPressed();
        assertFalse(faq.isFinishing());
        faq.onBackPressed();
        assertTrue(faq.isFinishing());
    }

    @Test
    public void insuranceReminderShowsTheBandsTextInItsThemeAndOpensTheUpdateForm() {
        // Edits the server's tenant JSON in place. kept holds each contract's original INSURANCE,
        // which the finally block puts back.
        JsonArray entries = server().tenant(TWO_CONTRACTS).getAsJsonArray("contracts");
        List<JsonElement> kept = new ArrayList<>();
        for (JsonElement entry : entries) {
            kept.add(entry.getAsJsonObject().getAsJsonObject("lease").get("INSURANCE"));
        }
        // Each band gives the days until the insurance ends, a phrase the reminder must contain
        // and its accent colour. 20, 5 and 2 days are orange, today and past are red, and 40 days
        // shows no reminder.
        Object[][] bands = {{20, "dans un mois", R.color.help_orange}, {5, "dans une semaine", R.color.help_orange},
                {2, "demain", R.color.help_orange}, {0, "aujourd’hui", R.color.myrent_red}, {-3, "est expirée", R.color.myrent_red}, {40, null, 0}};
        try {
            AlertDialog before = null;
            for (Object[] band : bands) {
                // Both contracts end alike: the reminder is about contract 0, whichever loads first.
                for (int i = 0; i < entries.size(); i++) {
                    JsonObject insurance = kept.get(i).getAsJsonObject().deepCopy();
                    // Every contract gets the same ISO end date, so the reminder does not depend
                    // on which contract loads first.
                    insurance.addProperty("DATE_FIN", LocalDate.now().plusDays((Integer) band[0]).toString());
                    entries.get(i).getAsJsonObject().getAsJsonObject("lease").add("INSURANCE", insurance);
                }
                if (before != null) {
                    // After the first band the app is relaunched from the splash screen, so the
                    // home reloads the new dates, and follow() gives the home it lands on.
                    launch(SplashScreenActivity.class, null);
                }
                EriliaActivity home = before == null ? home() : follow(EriliaActivity.class);
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                // For the last band, the latest dialog is still the one from before, so no new
                // reminder appeared, and the loop stops.
                if (band[1] == null) {
                    assertSame(before, dialog);
                    break;
                }
                assertNotSame(before, dialog);
                assertTrue(dialog.isShowing());
                assertTrue(shadowOf(dialog).getMessage().toString().contains((String) band[1]));
                TypedValue accent = new TypedValue();
                dialog.getContext().getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
                // The accent colour is resolved from the dialog's own theme, so it shows the
                // band's theme was applied to the dialog itself.
                assertEquals(home.getColor((Integer) band[2]), accent.data);
                // The update button is tried only on the first pass, since tapping it leaves the
                // home for the request form.
                if (before == null) {
                    Intent update = started(() -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
                    assertScreen(AddClaimActivity.class, update);
                    assertEquals(ClaimType.CHANGE_INSURANCE, claim(update).getClaimType());
                    assertEquals(first(home), claim(update).getContractObject().getId());
                }
                before = dialog;
            }
        } finally {
            for (int i = 0; i < entries.size(); i++) {
                entries.get(i).getAsJsonObject().getAsJsonObject("lease").add("INSURANCE", kept.get(i));
            }
        }
    }

    @Test
    public void notificationPermissionIsAskedWhenMissingUnlessARationaleIsDue() {
        home();
        // The first sign-in lacks the permission and asks once. notificationRequests drains the
        // started list, so each launch below is counted on its own.
        assertEquals(1, notificationRequests());
        // With a rationale due, no request is made, and once the permission is granted none is
        // made either.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        launch(EriliaActivity.class, null);
        assertEquals(0, notificationRequests());
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, false);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        launch(EriliaActivity.class, null);
        assertEquals(0, notificationRequests());
    }

    @Test
    public void documentsPageLoadsForTheContractAndDownloadsGoToTheDownloadManager() throws IOException {
        click(home(), R.id.llMyDocuments);
        MyDocumentsWebViewActivity documents = follow(MyDocumentsWebViewActivity.class);
        // Opening the page first asks only for write storage.
        String[] asked = shadowOf(documents).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(asked));
        WebView web = documents.findViewById(R.id.wbMyDocuments);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.startsWith(EriliaConfiguration.MY_DOCUMENTS_BASE_URL_PROD + "app/documents/"));
        Matcher pdf = LINK.matcher(fetch(url));
        assertTrue(pdf.find());
        DownloadListener listener = shadowOf(web).getDownloadListener();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Without the permission the download is refused with a toast and nothing reaches the
        // DownloadManager. Once it is granted, the same call enqueues one request for the link's
        // URI.
        listener.onDownloadStart(pdf.group(1), "agent", "", "application/pdf", 0);
        assertEquals(0, shadowOf(downloads).getRequestCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Téléchargement impossible"));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        listener.onDownloadStart(pdf.group(1), "agent", "", "application/pdf", 0);
        assertEquals(Uri.parse(pdf.group(1)), shadowOf(shadowOf(downloads).getRequest(0)).getUri());
        assertEquals("Téléchargement du fichier", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpContactsDialAndTheScreensWithoutEntryPointOpenByIntent() {
        HelpActivity help = launch(HelpActivity.class, new Intent(app, HelpActivity.class));
        click(help, R.id.llContact);
        RecyclerView list = follow(HelpContactsActivity.class).findViewById(R.id.rvContacts);
        // Rows read in order as name then category, and the leading space on the second name is
        // part of the data.
        assertEquals(Arrays.asList("SOS MÉDECIN", "Médecin", " VIOLENCES FEMMES INFO", "Médecin", "Urgence Sécurité Gaz", "Gaz"), texts(list));
        // Row index 2 is the second contact, whose call button must start ACTION_DIAL with its
        // number.
        Intent dial = started(() -> list.getChildAt(2).findViewById(R.id.ivContactCall).performClick());
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0 800 47 33 33", dial.getDataString());
        ConditionActivity conditions = launch(ConditionActivity.class, new Intent(app, ConditionActivity.class));
        assertEquals(Arrays.asList("Conditions générales d'utilisation"), texts(conditions.findViewById(android.R.id.content)));
        // The full-screen viewer takes its picture from the static imgDrawable, so the field is
        // set before launch and assertSame checks that the same object is shown.
        FullScreenImageActivity.imgDrawable = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        FullScreenImageActivity full = launch(FullScreenImageActivity.class, new Intent(app, FullScreenImageActivity.class));
        assertSame(FullScreenImageActivity.imgDrawable, ((ImageView) full.findViewById(R.id.fullScreenImg)).getDrawable());
    }

    private EriliaActivity home() {
        // Every test signs in as the two-contract tenant, landing on the home screen.
        return signIn(TWO_CONTRACTS, TWO_CONTRACTS_PASSWORD);
    }

    /** The contract the home screen starts on. */
    private static int first(EriliaActivity home) {
        // Index 0 of the manager's contract list, whose contract is the one the screen shows
        // first.
        return manager(home).getContractAppObjects().get(0).getContractObject().getId();
    }

    /** Runs the action and gives the screen it started, or null. */
    private Intent started(Runnable action) {
        // Clearing first means no earlier start can be taken for this action's. The idle lets
        // posted work run, and null means nothing started.
        shadowOf(app).clearNextStartedActivities();
        action.run();
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Counts, and takes off the started list, the system's requests for the notification permission. */
    private int notificationRequests() {
        int count = 0;
        // Drains the whole started list, counting the intents whose permission-names extra
        // includes POST_NOTIFICATIONS.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            String[] asked = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            count += asked != null && Arrays.asList(asked).contains(Manifest.permission.POST_NOTIFICATIONS) ? 1 : 0;
        }
        return count;
    }

    private static void assertScreen(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static int contractId(Intent intent) {
        // The extra holds either the app's contract wrapper or the bare contract, and both lead to
        // the same id.
        Object extra = intent.getSerializableExtra("CURRENT_CONTRACT");
        return extra instanceof ContractAppObject ? ((ContractAppObject) extra).getContractObject().getId() : ((ContractObject) extra).getId();
    }

    private static ClaimTypeObject claim(Intent intent) {
        return (ClaimTypeObject) intent.getSerializableExtra("CLAIM_OBJECT");
    }

    private static void assertAssetPage(Activity page, String asset) throws IOException {
        assertEquals("file:///android_asset/" + asset, shadowOf((WebView) page.findViewById(R.id.wbPayRent)).getLastLoadedUrl());
        // in.read() > 0 fails on an empty asset, which gives -1, and also on one whose first byte
        // is zero.
        try (InputStream in = page.getAssets().open(asset)) {
            assertTrue(in.read() > 0);
        }
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A non-200 status fails with the URL as its message.
        assertEquals(url, 200, connection.getResponseCode());
        try (Scanner body = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole body as one token. An empty body
            // would throw NoSuchElementException.
            return body.useDelimiter("\\A").next();
        }
    }
}
