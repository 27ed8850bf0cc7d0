package apps.bkh.erilia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.robolectric.RuntimeEnvironment;

import apps.bkh.erilia.R;
import apps.bkh.erilia.manager.EriliaManager;
import apps.bkh.erilia.models.ContractAppObject;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.PortalServer;

/**
 * Runs the app as its user does: screens are started from the intents the app itself sends, and
 * its calls go to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The data file's tenant with two contracts, and the one with one contract. */
    protected static final String TWO_CONTRACTS = "marie.martin@mail.example";
    protected static final String TWO_CONTRACTS_PASSWORD = "Soleil-2026";
    protected static final String ONE_CONTRACT = "karim.benali@mail.example";
    protected static final String ONE_CONTRACT_PASSWORD = "Loyer-2026";

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    protected PortalServer server() {
        return PortalServer.shared();
    }

    /** The manager the app injected into the screen. */
    protected static EriliaManager manager(BaseActivity screen) {
        return screen.eriliaManager;
    }

    protected <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Waits until the app starts the given screen, and opens it with the app's intent. */
    protected <T extends Activity> T follow(Class<T> screen) {
        Intent[] next = new Intent[1];
        waitFor(screen.getSimpleName() + " to start", () -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                    next[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return launch(screen, next[0]);
    }

    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the launcher: tutorial closed, sign-in with stay-connected ticked, home screen loaded. */
    protected EriliaActivity signIn(String email, String password) {
        markTutorialSeen();
        SplashScreenActivity splash = launch(SplashScreenActivity.class, null);
        LogInActivity login = follow(LogInActivity.class);
        type(login, R.id.etLoginEmail, email);
        type(login, R.id.etLoginPassword, password);
        ((android.widget.CheckBox) login.findViewById(R.id.cbLoginStayConnected)).setChecked(true);
        click(login, R.id.btLogin);
        follow(SplashScreenActivity.class);
        return follow(EriliaActivity.class);
    }

    protected void markTutorialSeen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ERILIA_SHARED", 0).edit()
                .putBoolean("ERILIA_TUTORIAL", true).commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFS", 0).edit()
                .putLong("LAST_BANNER", System.currentTimeMillis()).commit();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
    }

    /**
     * A click as a user's, the main looper run before and after it: ButterKnife's click listeners
     * ignore a click until the previous one's re-enabling task has run.
     */
    protected void tap(View view) {
        idle();
        assertTrue(view.performClick());
        idle();
    }

    /** The home's pager on the contract with this id. */
    protected void showContract(EriliaActivity home, int contractId) {
        List<ContractAppObject> contracts = manager(home).getContractAppObjects();
        for (int i = 0; i < contracts.size(); i++) {
            if (contracts.get(i).getContractObject().getId() == contractId) {
                ((ViewPager) home.findViewById(R.id.vpContracts)).setCurrentItem(i, false);
            }
        }
        idle();
    }

    /** Taps "Valider ma demande", the button the request form adds under its fields. */
    protected void validate(AddClaimActivity form) {
        ViewGroup claim = form.findViewById(R.id.llClaimView);
        Button validate = (Button) claim.getChildAt(claim.getChildCount() - 1);
        assertEquals("Valider ma demande", validate.getText().toString());
        tap(validate);
    }

    /** Answers the image picker the screen opened (the system's chooser) with the file. */
    protected void pick(Activity screen, File file) {
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every text shown under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Also runs what the last click left on the main looper: ButterKnife's click listeners ignore
     * every click until their re-enabling task has run, and the next test's looper would drop it.
     */
    @After
    public void closeScreens() {
        idle();
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        FirebaseApp.clearInstancesForTest();
    }
}
