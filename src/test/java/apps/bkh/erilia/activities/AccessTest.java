/*
 * Robolectric tests that drive the real screens from the splash screen on, against the test server
 * that server() returns, using the launch, follow, tap, click, type and waitFor helpers inherited
 * from AppTest. Each test sets up stored state through SharedPreferences or a custom application
 * class. It then walks the screens as a user would and checks the screen reached, the toasts shown
 * and what was stored or sent to the server. The server can be made to fail one call at a time,
 * and each such failure is undone in a finally block.
 */
package apps.bkh.erilia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import apps.bkh.erilia.R;
import apps.bkh.erilia.configuration.TestEriliaApplication;
import apps.bkh.erilia.services.FireBaseNotificationService;
import apps.bkh.erilia.views.TutorialView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, tutorial, sign-in, registration, recovery, sign-out, weekly banner and push notifications. */
public class AccessTest extends AppTest {

    /**
     * Opens the same preference files the app uses: ERILIA_SHARED for the session and tutorial
     * flag, and PREFS for the banner time.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Passes as soon as the latest toast shown carries exactly this text.
     */
    private void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Sets the text directly on the EditText under root, which is needed where the same field id
     * repeats inside each custom field view or sits inside a dialog.
     */
    private static void typeIn(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The tutorial page of the pager showing this image. */
    private static TutorialView page(ViewPager pager, int image) {
        // Only the pages the pager currently holds are its children, and their order need not
        // follow the adapter's, so the page is found by the resource its image was created from.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView picture = pager.getChildAt(i).findViewById(R.id.ivTutorial);
            if (shadowOf(picture.getDrawable()).getCreatedFromResId() == image) {
                return (TutorialView) pager.getChildAt(i);
            }
        }
        // Fails when the page wanted is not among the pages the pager holds.
        throw new AssertionError("no tutorial page with image " + image);
    }

    @Test
    public void firstRunShowsTheTutorialOnceThenSignIn() {
        // On a first run no tutorial flag is stored, so the splash screen shows the six-page
        // pager.
        SplashScreenActivity splash = launch(SplashScreenActivity.class, null);
        ViewPager pager = splash.findViewById(R.id.vpTutorial);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(6, pager.getAdapter().getCount());

        // Tapping the first page moves the pager to its second item, as TUTO_START does.
        tap(page(pager, R.drawable.apptuto01).findViewById(R.id.llTuto));
        assertEquals(1, pager.getCurrentItem());
        // Jumps to the last page, whose tap ends the tutorial and leads to sign-in.
        pager.setCurrentItem(5);
        tap(page(pager, R.drawable.apptuto06).findViewById(R.id.llTuto));
        follow(LogInActivity.class);

        // The flag is now stored, so a second start goes straight to sign-in and the pager stays
        // hidden.
        SplashScreenActivity again = launch(SplashScreenActivity.class, null);
        follow(LogInActivity.class);
        assertEquals(View.GONE, again.findViewById(R.id.vpTutorial).getVisibility());
    }

    /** An app whose stored session the server no longer knows. */
    public static class StaleSessionApp extends TestEriliaApplication {
        /**
         * Writes the stored session before super.onCreate so the app finds it at start; commit
         * writes synchronously, so the values are there when the app reads them.
         */
        @Override
        public void onCreate() {
            getSharedPreferences("ERILIA_SHARED", MODE_PRIVATE).edit().putBoolean("ERILIA_TUTORIAL", true)
                    .putString("ID_TENANT", "43").putString("ERILIA_TOKEN", "expired").putString("ERILIA_TOKEN_ID", "expired").commit();
            super.onCreate();
        }
    }

    @Test
    @Config(application = StaleSessionApp.class)
    public void aStaleStoredSessionGoesBackToSignInWithItsMessage() {
        // The stored user counts as signed in, so loading starts, fails on the expired token, and
        // ends on sign-in with the loading error toast.
        launch(SplashScreenActivity.class, null);
        follow(LogInActivity.class);
        waitForToast("Erreur pendant le chargement de vos données, merci de vous reconnecter.");
    }

    @Test
    public void signInChecksItsFieldsRefusesAWrongPasswordAndOpensHome() {
        // Skips the tutorial so the splash screen goes straight on.
        markTutorialSeen();
        launch(SplashScreenActivity.class, null);
        LogInActivity login = follow(LogInActivity.class);
        click(login, R.id.btLogin);
        String empty = login.getString(R.string.error_emptyfield);
        // Both fields carry the empty-field error after submitting with nothing typed.
        assertEquals(empty, ((EditText) login.findViewById(R.id.etLoginEmail)).getError().toString());
        assertEquals(empty, ((EditText) login.findViewById(R.id.etLoginPassword)).getError().toString());

        type(login, R.id.etLoginEmail, ONE_CONTRACT);
        type(login, R.id.etLoginPassword, "Loyer-2025");
        tap(login.findViewById(R.id.btLogin));
        waitForToast("L'identifiant ou le mot de passe est incorrect.");
        // A refused password keeps the sign-in form visible.
        assertEquals(View.VISIBLE, login.findViewById(R.id.llLogin).getVisibility());

        // Not kept signed in: the session is used but not stored. Device registration runs here.
        type(login, R.id.etLoginPassword, ONE_CONTRACT_PASSWORD);
        tap(login.findViewById(R.id.btLogin));
        follow(SplashScreenActivity.class);
        EriliaActivity home = follow(EriliaActivity.class);
        // The one-contract tenant yields a single contract whose reference is L|234567.
        assertEquals(1, manager(home).getContractAppObjects().size());
        assertEquals("L|234567", manager(home).getContractAppObjects().get(0).getContractObject().getReference());
        assertEquals("", prefs("ERILIA_SHARED").getString("ID_TENANT", ""));
    }

    @Test
    public void aTaggedAddressSignsInOnPreProductionAndSignOutClearsIt() {
        String tagged = "julie.roux+1@tenantco.example";
        // A tagged address with its own password signs in against pre-production, and that flag is
        // stored with the tenant id.
        EriliaActivity home = signIn(tagged, "Preprod-2026");
        assertEquals(server().tenant(tagged).get("id").getAsString(), prefs("ERILIA_SHARED").getString("ID_TENANT", ""));
        assertTrue(prefs("ERILIA_SHARED").getBoolean("ERILIA_IS_PREPROD", false));
        assertEquals(1, manager(home).getContractAppObjects().size());

        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.menuDisconnect, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The default "none" shows the key was kept and set to an empty string rather than
        // removed; likewise the default true on the next line proves that false was stored.
        assertEquals("", prefs("ERILIA_SHARED").getString("ID_TENANT", "none"));
        assertFalse(prefs("ERILIA_SHARED").getBoolean("ERILIA_IS_PREPROD", true));
        // Signing out finishes the home screen and starts again from the splash screen, which
        // sends the user to sign-in.
        assertTrue(home.isFinishing());
        follow(SplashScreenActivity.class);
        follow(LogInActivity.class);
    }

    @Test
    public void registrationSendsEachValueInItsFieldAndClosesOnceAccepted() {
        markTutorialSeen();
        launch(SplashScreenActivity.class, null);
        LogInActivity login = follow(LogInActivity.class);
        click(login, R.id.btRegister);
        RegisterActivity form = follow(RegisterActivity.class);
        // Field ids and the values below are paired by index: email, last name, first name,
        // contract, password.
        int[] fields = {R.id.cetRegisterEmail, R.id.cetRegisterLastName, R.id.cetRegisterFirstName, R.id.cetRegisterContract, R.id.cetRegisterPassword};
        click(form, R.id.btRegisterValidate);
        for (int field : fields) {
            // Each field gets an error when the form is sent empty.
            assertNotNull(((EditText) form.findViewById(field).findViewById(R.id.etRegisterField)).getError());
        }

        String email = "paul.bernard@mail.example";
        String[] values = {email, "Bernard", "Paul", "L|456789", "Olivier-2026"};
        for (int i = 0; i < fields.length; i++) {
            typeIn(form.findViewById(fields[i]), R.id.etRegisterField, values[i]);
        }
        // Birth date left at today's: the server refuses, the form stays.
        click(form, R.id.btRegisterValidate);
        waitForToast("Erreur pendant l'inscription, Essayez plus tard.");
        assertFalse(form.isFinishing());

        form.findViewById(R.id.cdpRegisterBirthDate).findViewById(R.id.tvDatePicker).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 2 is March and the birth date becomes 14 March 1968.
        picker.updateDate(1968, 2, 14);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        tap(form.findViewById(R.id.btRegisterValidate));
        // The accepted registration shows its confirmation toast and finishes the form through
        // REGISTER_OK.
        waitForToast("Vous avez du recevoir un email avec les instructions pour finaliser l'inscription.");
        assertTrue(form.isFinishing());
        // The server checked names, birth date and contract; the account now opens with this password.
        assertEquals("Olivier-2026", server().tenant(email).get("password").getAsString());
    }

    @Test
    public void forgottenUsernameAndPasswordAnswerForKnownAndUnknownTenants() {
        markTutorialSeen();
        launch(SplashScreenActivity.class, null);
        LogInActivity login = follow(LogInActivity.class);
        // Each row holds a last name, a contract reference and the toast expected; the second name
        // has no account with that contract.
        String[][] users = {{"Martin", "L|123456", "Votre nom d'utilisateur est : " + TWO_CONTRACTS},
                {"Dupont", "L|123456", "Cette utilisateur n'existe pas"}};
        for (String[] user : users) {
            tap(login.findViewById(R.id.tvLoginUserLost));
            // Each tap opens a fresh dialog, so the latest one is the one just opened.
            Dialog dialog = ShadowDialog.getLatestDialog();
            typeIn(dialog.getWindow().getDecorView(), R.id.etForgotUserName, user[0]);
            typeIn(dialog.getWindow().getDecorView(), R.id.etForgotContract, user[1]);
            tap(dialog.findViewById(R.id.btUserForgot));
            waitForToast(user[2]);
        }
        // Each row holds an address and the toast expected: a known address gets the reset link
        // message, and an unknown one gets the incorrect address message.
        String[][] emails = {{ONE_CONTRACT, "Merci! Un email contenant un lien de réinitialisation de votre mot de passe vient de vous être envoyé."},
                {"nobody@mail.example", "Votre adresse email d'identification est incorrecte, merci de la saisir à nouveau ou de cliquer sur \"Identifiant perdu\""}};
        for (String[] email : emails) {
            tap(login.findViewById(R.id.tvLoginPwdLost));
            Dialog dialog = ShadowDialog.getLatestDialog();
            typeIn(dialog.getWindow().getDecorView(), R.id.etForgotUserName, email[0]);
            tap(dialog.findViewById(R.id.btUserForgot));
            waitForToast(email[1]);
        }
    }

    @Test
    public void aStoredUserOpensHomeAndAWeekOldBannerShowsAgain() {
        signIn(TWO_CONTRACTS, TWO_CONTRACTS_PASSWORD);
        // Eight days back, 691,200,000 ms, is more than a week, so the home screen opens the
        // banner again.
        long weekAgo = System.currentTimeMillis() - 8L * 24 * 3600 * 1000;
        prefs("PREFS").edit().putLong("LAST_BANNER", weekAgo).commit();

        launch(SplashScreenActivity.class, null);
        EriliaActivity home = follow(EriliaActivity.class);
        assertEquals(2, manager(home).getContractAppObjects().size());
        BannerActivity banner = follow(BannerActivity.class);
        // Opening the banner rewrote the time to now.
        assertTrue(prefs("PREFS").getLong("LAST_BANNER", 0) > weekAgo);
        assertEquals(View.VISIBLE, banner.findViewById(R.id.ivBanner).getVisibility());
        click(banner, R.id.closeButton);
        assertTrue(banner.isFinishing());
    }

    @Test
    public void aStoredUserStillOpensHomeWhenAClaimOrBalanceCallFailsAndSignsInAgainWhenTheContractsFail() {
        signIn(TWO_CONTRACTS, TWO_CONTRACTS_PASSWORD);
        // HTTP 503, or 0 for a connection closed unanswered; true where the home opens.
        Object[][] outages = {{"contrats/contrat-elements.php?ws=tenantElementsContracts", 503, false},
                {"contrats/contrat-elements.php?ws=tenantContractsLeases", 503, false},
                {"solicitations/solicitation.php?ws=tenantClaims", 503, true},
                {"solicitations/solicitation.php?ws=tenantClaimsHistoric", 503, true},
                {"contrats/paiement-info.php", 503, true},
                {"/app/ws/user/balance/infos", 0, true}};
        for (Object[] outage : outages) {
            String call = (String) outage[0];
            server().breakCall(call, (Integer) outage[1]);
            try {
                ShadowToast.reset();
                launch(SplashScreenActivity.class, null);
                if ((Boolean) outage[2]) {
                    EriliaActivity home = follow(EriliaActivity.class);
                    assertEquals(call, 2, manager(home).getContractAppObjects().size());
                    // Claims are missing only when tenantClaims itself fails:
                    // "tenantClaimsHistoric" does not end with "tenantClaims", so that row still
                    // expects claims.
                    assertEquals(call, !call.endsWith("tenantClaims"), manager(home).hasClaims());
                } else {
                    follow(LogInActivity.class);
                    waitForToast("Erreur pendant le chargement de vos données, merci de vous reconnecter.");
                }
            } finally {
                // Restored in finally so the next row starts with a working server even when an
                // assertion fails.
                server().restore(call);
            }
        }
    }

    @Test
    public void aPushMessageIsShownOnTheAppChannelAndItsTapOpensTheStart() throws Exception {
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.body", "Votre quittance de novembre est disponible.");
        // Delivers the message straight to the service, as if it came from Firebase Cloud
        // Messaging.
        Robolectric.setupService(FireBaseNotificationService.class).onMessageReceived(new RemoteMessage(data));

        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // The notification channel is named after the app's name string, and it must exist on the
        // manager.
        String channel = app.getString(R.string.app_name);
        assertEquals(channel, shown.getChannelId());
        assertNotNull(notifications.getNotificationChannel(channel));
        assertEquals("Votre quittance de novembre est disponible.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sending the tap intent opens the splash screen.
        shown.contentIntent.send();
        follow(SplashScreenActivity.class);
    }
}
