package apps.bkh.erilia.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import apps.bkh.erilia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): runs the app in Robolectric against the stand-in server from the
 * manifest's launcher activity until it waits for the user, and prints the screen showing.
 * With -Dlogin=email:password it then closes the tutorial and signs in as that tenant.
 * Not part of the default test run.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        System.out.println("Stand-in server: " + server().origin());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        Activity current = runUntilIdle(launch(screen, main));

        String login = System.getProperty("login");
        if (login != null && login.contains(":")) {
            if (current.findViewById(R.id.vpTutorial) != null) {
                current.findViewById(R.id.llClose).performClick();
                current = runUntilIdle(current);
            }
            type(current, R.id.etLoginEmail, login.substring(0, login.indexOf(':')));
            type(current, R.id.etLoginPassword, login.substring(login.indexOf(':') + 1));
            click(current, R.id.btLogin);
            runUntilIdle(current);
        }
    }

    /**
     * Follows the screens the app starts until none starts for two seconds, then prints the
     * screens left open, the one on top last.
     */
    private Activity runUntilIdle(Activity current) throws Exception {
        List<Activity> opened = new ArrayList<>(Collections.singletonList(current));
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 2000) {
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                current = launch(screen, next);
                opened.add(current);
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
        for (Activity activity : opened) {
            if (!activity.isFinishing()) {
                print(activity);
            }
        }
        return current;
    }

    private void print(Activity activity) {
        System.out.println("=== Showing: " + activity.getClass().getSimpleName());
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
