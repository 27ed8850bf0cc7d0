/*
 * Drives the account screen through the real app flow (sign-in, the home drawer, the screen's own
 * dialogs and forms) and checks what it shows and sends against the live records held by the
 * server from server(). Each test opens the screen with openAccount, acts through tap and the
 * dialogs ShadowDialog reports, then uses waitFor until the asynchronous calls land. Server
 * records are read as live JsonObject trees, so a value read after an action reflects what the app
 * sent. Tests that change shared server data, such as a pending insurance request, restore it in a
 * finally block under a lock on the server.
 */
package apps.bkh.erilia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.core.content.FileProvider;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.ContractAppObject;
import apps.bkh.erilia.views.ChangeCommunicationView;
import apps.bkh.erilia.views.ChangePhoneNumberView;
import apps.bkh.erilia.views.CustomDatePickerView;
import apps.bkh.erilia.views.CustomEditTextView;
import apps.bkh.erilia.views.OccupantView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {
    /**
     * Tenant used only by the expired-insurance test, through its contract with id 10.
     */
    private static final String JULIE = "julie.roux+1@tenantco.example";

    /**
     * Set by openAccount and kept so the picture test can check the home header after the account
     * screen changed the picture.
     */
    private EriliaActivity home;

    /** Signs in and opens the account from the home drawer's item. */
    private AccountActivity openAccount(String email, String password) {
        // The sign-in leaves the home screen loaded, so its drawer menu can be used right away.
        // The item is passed straight to the listener rather than tapped, and follow then waits
        // for the intent that listener sends.
        home = signIn(email, password);
        NavigationView drawer = home.findViewById(R.id.navigation);
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.menuAccount));
        return follow(AccountActivity.class);
    }

    /** The server's live record of the contract with this id. */
    private JsonObject entry(String email, int contractId) {
        // Linear scan of the tenant's contracts. With duplicate ids the first match wins, and a
        // missing id fails the test instead of returning null.
        for (JsonElement entry : server().tenant(email).getAsJsonArray("contracts")) {
            if (entry.getAsJsonObject().getAsJsonObject("contract").get("ID").getAsInt() == contractId) {
                return entry.getAsJsonObject();
            }
        }
        throw new AssertionError("no contract " + contractId);
    }

    /**
     * A key missing from the record makes Gson fail here, so the test stops at the first absent
     * field.
     */
    private static String str(JsonObject object, String key) {
        return object.get(key).getAsString();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Depth-first walk that includes the root itself, so results come in layout order. fill and
     * field depend on that order to find the insurer field at index 0 and the policy field at
     * index 1.
     */
    private static <T extends View> List<T> all(View view, Class<T> kind) {
        List<T> out = new ArrayList<>();
        if (kind.isInstance(view)) {
            out.add(kind.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) view).getChildAt(i), kind));
            }
        }
        return out;
    }

    private static File jpeg(int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid fill at a known size, so the tests can check later, by width and height alone,
        // that this exact picture reached the screen.
        bitmap.eraseColor(0xff3366cc);
        // The nanoTime suffix gives each call its own file, so a second pick in the same test
        // never overwrites the first.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pick-" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returns false when encoding fails, and that would otherwise leave an empty
            // file to pick.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out));
        }
        return file;
    }

    /** Checks what the screen shows of the contract against the server's record of it. */
    private void assertLeaseShown(AccountActivity account, JsonObject entry) {
        JsonObject lease = entry.getAsJsonObject("lease");
        assertEquals(str(lease.getAsJsonObject("BILLING_ADDRESS"), "adresse_complete"), text(account.getWindow().getDecorView(), R.id.tvAccountAddress));
        List<String> occupants = new ArrayList<>();
        // The expected names are built as first name, a space, then last name, in server order.
        // The comparison with the shown rows is therefore order-sensitive.
        for (JsonElement occupant : lease.getAsJsonArray("OCCUPANTS_NONSIGNATAIRES")) {
            occupants.add(str(occupant.getAsJsonObject(), "PRENOM") + " " + str(occupant.getAsJsonObject(), "NOM"));
        }
        List<String> shown = new ArrayList<>();
        for (OccupantView row : all(account.findViewById(R.id.llAccountOccupants), OccupantView.class)) {
            shown.add(text(row, R.id.tvOccupantName));
        }
        assertEquals(occupants, shown);
        JsonObject insurance = lease.getAsJsonObject("INSURANCE");
        // DATE_FIN is parsed as an ISO date and expected on screen as day/month/year. The warning
        // row is expected hidden only when the end is strictly after today. An end date of today
        // or earlier expects it visible.
        LocalDate end = LocalDate.parse(str(insurance, "DATE_FIN"));
        assertEquals(str(insurance, "NOM"), text(account.getWindow().getDecorView(), R.id.tvInsuranceName));
        assertEquals(end.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), text(account.getWindow().getDecorView(), R.id.tvInsuranceDate));
        assertEquals(end.isAfter(LocalDate.now()) ? View.GONE : View.VISIBLE, visibility(account, R.id.rlInsuranceOut));
    }

    @Test
    public void showsTheAccountAndTheLeaseOfTheChosenContract() {
        // Uses the two-contract tenant so the spinner switch below has a second contract to move
        // to.
        AccountActivity account = openAccount(TWO_CONTRACTS, TWO_CONTRACTS_PASSWORD);
        JsonObject tenant = server().tenant(TWO_CONTRACTS);
        View root = account.getWindow().getDecorView();
        // The name views may carry padding spaces, so they are trimmed before comparing.
        assertEquals("MARTIN Marie", text(root, R.id.tvAccountName).trim());
        assertEquals("MARTIN Marie", text(root, R.id.tvAccountFullName).trim());
        assertEquals(str(tenant, "email"), text(root, R.id.tvAccountEmail));
        assertEquals(str(tenant, "phone"), text(root, R.id.tvAccountNumber));
        assertEquals(str(tenant, "mobilePhone"), text(root, R.id.tvAccountMobileNumber));
        assertEquals(str(tenant, "workPhone"), text(root, R.id.tvAccountWorkNumber));
        // A flag of 1 expects the row visible, and any other value expects it gone.
        assertEquals(tenant.get("emailSubscription").getAsInt() == 1 ? View.VISIBLE : View.GONE, visibility(account, R.id.llAccountEmail));
        assertEquals(tenant.get("sms").getAsInt() == 1 ? View.VISIBLE : View.GONE, visibility(account, R.id.llAccountSMS));

        Spinner contracts = account.findViewById(R.id.spinAccount);
        assertEquals(2, contracts.getCount());
        ContractAppObject first = (ContractAppObject) contracts.getSelectedItem();
        // The lease is checked against whichever contract the spinner selected first, not a fixed
        // id.
        JsonObject entry = entry(TWO_CONTRACTS, first.getContractObject().getId());
        assertLeaseShown(account, entry);
        JsonObject info = entry.getAsJsonObject("info");
        assertEquals(str(info, "module"), text(root, R.id.tvAccountModule));
        assertEquals(str(info, "residence"), text(root, R.id.tvAccountResidence));
        assertEquals(str(info, "type_logement"), text(root, R.id.tvAccountType));

        contracts.setSelection(1);
        // Lets the spinner's selection listener run on the main looper before the screen is read.
        idle();
        ContractAppObject other = (ContractAppObject) contracts.getSelectedItem();
        // Proves the selection really moved, so the second lease check is not a repeat of the
        // first.
        assertFalse(other.getContractObject().getId() == first.getContractObject().getId());
        assertLeaseShown(account, entry(TWO_CONTRACTS, other.getContractObject().getId()));
    }

    @Test
    public void anExpiredInsuranceShowsTheWarning() {
        // Contract 10 of this tenant is checked with the same rule as any lease. The test name
        // assumes its DATE_FIN is not after today.
        AccountActivity account = openAccount(JULIE, "Preprod-2026");
        assertLeaseShown(account, entry(JULIE, 10));
    }

    @Test
    public void changedPhoneNumbersReachTheirOwnFieldsAndARefusalIsShown() {
        AccountActivity account = openAccount(ONE_CONTRACT, ONE_CONTRACT_PASSWORD);
        JsonObject tenant = server().tenant(ONE_CONTRACT);
        // The last four digits of nanoTime, zero-padded. For example, a remainder of 37 gives
        // "0037". Each run then writes numbers different from the stored ones, so the wait below
        // cannot pass before the update arrives.
        String tail = String.format("%04d", System.nanoTime() % 10000);
        String homePhone = "04 90 11 " + tail;
        String mobile = "06 22 33 " + tail;
        String work = "04 42 55 " + tail;

        tap(account.findViewById(R.id.llModifyPhone));
        ChangePhoneNumberView dialog = (ChangePhoneNumberView) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etAccountPhone)).setText(homePhone);
        ((EditText) dialog.findViewById(R.id.etAccountPhoneMobile)).setText(mobile);
        ((EditText) dialog.findViewById(R.id.etAccountPhoneWork)).setText(work);
        // btUserForgot serves here as the dialog's submit button.
        tap(dialog.findViewById(R.id.btUserForgot));
        // Only the home number is awaited. The other two are asserted afterwards on the assumption
        // that the same response updated all three fields.
        waitFor("the new numbers on screen", () -> text(account.getWindow().getDecorView(), R.id.tvAccountNumber).equals(homePhone));
        assertEquals(homePhone, str(tenant, "phone"));
        assertEquals(mobile, str(tenant, "mobilePhone"));
        assertEquals(work, str(tenant, "workPhone"));
        assertEquals(mobile, text(account.getWindow().getDecorView(), R.id.tvAccountMobileNumber));
        assertEquals(work, text(account.getWindow().getDecorView(), R.id.tvAccountWorkNumber));

        // The work-phone row opens the same dialog with all three numbers, and this time the
        // mobile one is too short.
        tap(account.findViewById(R.id.llModifyWorkPhone));
        dialog = (ChangePhoneNumberView) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etAccountPhone)).setText(homePhone);
        ((EditText) dialog.findViewById(R.id.etAccountPhoneMobile)).setText("06 12");
        ((EditText) dialog.findViewById(R.id.etAccountPhoneWork)).setText(work);
        tap(dialog.findViewById(R.id.btUserForgot));
        // The toast may be null before the refusal arrives, and String.valueOf turns that into
        // "null" so startsWith does not throw.
        waitFor("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Le numéro 06 12 n'est pas valide"));
        // The refused update must leave both the server's mobile number and the screen's copy as
        // the first part set them.
        assertEquals(mobile, str(tenant, "mobilePhone"));
        assertEquals(mobile, text(account.getWindow().getDecorView(), R.id.tvAccountMobileNumber));
    }

    @Test
    public void communicationChoicesReachTheirOwnFieldsAndTheRowsFollow() {
        AccountActivity account = openAccount(ONE_CONTRACT, ONE_CONTRACT_PASSWORD);
        JsonObject tenant = server().tenant(ONE_CONTRACT);
        // The e-mail choice flips and the SMS one is its opposite, so a swap of the two shows.
        boolean email = tenant.get("emailSubscription").getAsInt() != 1;
        // For example, a stored emailSubscription of 1 gives email false and sms true. The two
        // rows then both change, and a server that swapped the fields would fail.
        boolean sms = !email;

        tap(account.findViewById(R.id.llModifyComm));
        ChangeCommunicationView dialog = (ChangeCommunicationView) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.cbEmail)).setChecked(email);
        ((CheckBox) dialog.findViewById(R.id.cbSMS)).setChecked(sms);
        tap(dialog.findViewById(R.id.btUserForgot));
        // The server is awaited first, and the rows after it, because the screen redraws only once
        // the response comes back.
        waitFor("the e-mail choice on the server", () -> tenant.get("emailSubscription").getAsInt() == (email ? 1 : 0));
        assertEquals(sms ? 1 : 0, tenant.get("sms").getAsInt());
        waitFor("the rows", () -> visibility(account, R.id.llAccountEmail) == (email ? View.VISIBLE : View.GONE));
        assertEquals(sms ? View.VISIBLE : View.GONE, visibility(account, R.id.llAccountSMS));
    }

    /** Native graphics: the legacy ones decode no picture from a content URI (ImageView.setImageURI). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedPictureShowsOnTheAccountAndInTheExpandedHomeHeader() throws Exception {
        // The app's file provider, which Android creates at start and Robolectric does not; its
        // roots are kept per process (sCache), while each test has new app folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection is needed to empty it. Without this the provider would
        // keep roots pointing at the previous test's app folders.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The provider is built from the manifest entry for the app's authority, so pictures are
        // shared through the same paths as on a device.
        Robolectric.buildContentProvider(FileProvider.class).create(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider("apps.bkh.erilia.provider", PackageManager.GET_META_DATA));
        AccountActivity account = openAccount(TWO_CONTRACTS, TWO_CONTRACTS_PASSWORD);
        tap(account.findViewById(R.id.btnChangePic));
        // Answers the chooser that btnChangePic opened with a 48 by 36 picture.
        pick(account, jpeg(48, 36));

        // The chosen picture's URI is stored in preferences. It must be a content URI under the
        // provider's images path, not the picked file's own URI.
        String saved = RuntimeEnvironment.getApplication().getSharedPreferences("ERILIA_SHARED", 0).getString("ERILIA_PERSO_IMG", null);
        assertNotNull(saved);
        assertTrue(saved, saved.startsWith("content://apps.bkh.erilia.provider/images/"));
        Bitmap shown = ((BitmapDrawable) ((ImageView) account.findViewById(R.id.ivPersoPic)).getDrawable()).getBitmap();
        // The shown bitmap has the picked file's size, which confirms the screen decoded that file
        // and not an earlier picture.
        assertEquals(48, shown.getWidth());
        assertEquals(36, shown.getHeight());

        // ivDown expands the home header. The header reads the same stored picture, so it must
        // show the same size.
        tap(home.findViewById(R.id.ivDown));
        Bitmap header = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.ivShortHeaderBis)).getDrawable()).getBitmap();
        assertEquals(48, header.getWidth());
        assertEquals(36, header.getHeight());
    }

    /** The insurance form the account's button opens. */
    private AddClaimActivity insuranceForm(AccountActivity account) {
        // The insurance button starts AddClaimActivity by intent, and follow opens the screen from
        // that intent.
        tap(account.findViewById(R.id.btInsurance));
        return follow(AddClaimActivity.class);
    }

    private static void fill(AddClaimActivity form, String insurer, String policy) {
        // The first two text fields in layout order are taken to be the insurer and the policy
        // number. A form with fewer fields fails with an index error.
        List<CustomEditTextView> fields = all(form.findViewById(R.id.llClaimView), CustomEditTextView.class);
        ((EditText) fields.get(0).findViewById(R.id.etRegisterField)).setText(insurer);
        ((EditText) fields.get(1).findViewById(R.id.etRegisterField)).setText(policy);
    }

    private static EditText field(AddClaimActivity form, int index) {
        return all(form.findViewById(R.id.llClaimView), CustomEditTextView.class).get(index).findViewById(R.id.etRegisterField);
    }

    /** Picks the dates with the form's date dialogs. */
    private void dates(AddClaimActivity form, LocalDate start, LocalDate end) {
        // The first picker is filled with the start date and the second with the end date.
        List<CustomDatePickerView> pickers = all(form.findViewById(R.id.llClaimView), CustomDatePickerView.class);
        LocalDate[] days = {start, end};
        for (int i = 0; i < 2; i++) {
            tap(pickers.get(i).findViewById(R.id.tvDatePicker));
            DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePickerDialog counts months from 0 and LocalDate from 1, so March (3) is passed
            // as 2.
            dialog.updateDate(days[i].getYear(), days[i].getMonthValue() - 1, days[i].getDayOfMonth());
            // The dialog's date reaches the form only when the positive button is tapped.
            tap(dialog.getButton(DatePickerDialog.BUTTON_POSITIVE));
        }
    }

    private void attach(AddClaimActivity form) throws IOException {
        tap(form.findViewById(R.id.btAddAttach));
        // Uses a different size from the account picture, so the two files cannot be mistaken for
        // each other.
        pick(form, jpeg(40, 30));
    }

    @Test
    public void theInsuranceFormRefusesAnEmptyInsurerPolicyOrCertificate() throws IOException {
        AccountActivity account = openAccount(ONE_CONTRACT, ONE_CONTRACT_PASSWORD);
        AddClaimActivity form = insuranceForm(account);
        // Deep-copied so the final comparison is against the old values and not against the live
        // object the server may change.
        JsonObject before = entry(ONE_CONTRACT, 9).getAsJsonObject("lease").getAsJsonObject("INSURANCE").deepCopy();

        fill(form, "", "POL-1");
        validate(form);
        // Each empty field is checked on its own, while the other holds a value, so each field's
        // own check is proven.
        assertEquals("Ce champ ne peut pas être vide.", String.valueOf(field(form, 0).getError()));

        fill(form, "Assur Test", "");
        validate(form);
        assertEquals("Ce champ ne peut pas être vide.", String.valueOf(field(form, 1).getError()));

        fill(form, "Assur Test", "POL-1");
        validate(form);
        // With both fields filled and no file attached, the form reports the missing attachment in
        // an alert dialog.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Un fichier joint est nécessaire pour cette demande", text(alert.getWindow().getDecorView(), android.R.id.message));
        // Runs pending main-looper work so any call the form might have queued gets the chance to
        // finish it or reach the server before the checks.
        idle();
        assertFalse(form.isFinishing());
        assertEquals(before, entry(ONE_CONTRACT, 9).getAsJsonObject("lease").getAsJsonObject("INSURANCE"));
    }

    @Test
    public void anInsuranceUpdateIsRecordedThenASecondOneIsPending() throws IOException {
        AccountActivity account = openAccount(ONE_CONTRACT, ONE_CONTRACT_PASSWORD);
        JsonObject entry = entry(ONE_CONTRACT, 9);
        JsonObject lease = entry.getAsJsonObject("lease");
        JsonObject before = lease.getAsJsonObject("INSURANCE").deepCopy();
        // Another test may have left a change pending on this contract: the back office clears it,
        // and the server is left as found.
        synchronized (server()) {
            // The lock keeps the server from changing the record while the request is removed.
            entry.remove("insuranceRequest");
        }
        // The timestamp makes the insurer unique, so the name found below can only come from this
        // test.
        String insurer = "Assur " + System.nanoTime();
        // A start in the past and an end one year after it give a valid period whatever day the
        // test runs.
        LocalDate start = LocalDate.now().minusDays(3);
        LocalDate end = start.plusYears(1);
        try {
            AddClaimActivity form = insuranceForm(account);
            fill(form, insurer, "POL-77");
            dates(form, start, end);
            attach(form);
            validate(form);
            waitFor("the form to close", form::isFinishing);
            assertEquals("Votre demande a bien été prise en compte et apparaîtra très prochainement dans l'historique de vos demandes. Il n'est pas nécessaire de la saisir à nouveau.",
                    ShadowToast.getTextOfLatestToast());
            JsonObject insurance = lease.getAsJsonObject("INSURANCE");
            // Checked with contains rather than equality, so the server may add text around the
            // insurer name.
            assertTrue(str(insurance, "NOM"), str(insurance, "NOM").contains(insurer));
            assertEquals("POL-77", str(insurance, "POLICE"));
            assertEquals(start.toString(), str(insurance, "DATE_DEBUT"));
            assertEquals(end.toString(), str(insurance, "DATE_FIN"));
            // A single attached file is expected in the request the server now holds, and that
            // request also blocks a second one.
            assertEquals(1, entry.getAsJsonObject("insuranceRequest").getAsJsonArray("files").size());

            AddClaimActivity again = insuranceForm(account);
            fill(again, insurer, "POL-77");
            dates(again, start, end);
            attach(again);
            validate(again);
            waitFor("the second form to close", again::isFinishing);
            // The same request sent again is turned away because the first one is still pending.
            assertEquals("Une demande de changement d'attestation pour ce compte est déjà en cours", ShadowToast.getTextOfLatestToast());
        } finally {
            synchronized (server()) {
                // Removes the pending request and puts back the copied insurance, so later tests
                // find the contract as this test found it.
                entry.remove("insuranceRequest");
                lease.add("INSURANCE", before);
            }
        }
    }
}
