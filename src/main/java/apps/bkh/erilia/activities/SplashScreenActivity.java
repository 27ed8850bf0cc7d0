/*
 * Decides where the app starts: after a delay it either shows the tutorial pager or, once the
 * tutorial has been seen, sends a signed-out user to sign-in and otherwise asks the manager to
 * load the user's objects. The tutorial pages and the loading report back through EriliaEvents on
 * the default bus, which onMessageEvent turns into the next screen. The subscription is held only
 * while the activity is started.
 */
package apps.bkh.erilia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import apps.bkh.erilia.R;
import apps.bkh.erilia.configuration.EriliaConfiguration;
import apps.bkh.erilia.models.event.EriliaEvent;
import apps.bkh.erilia.models.event.EriliaEventType;
import apps.bkh.erilia.views.adapter.TutorialAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Launcher screen: shows the tutorial on the first run, then opens the sign-in screen when no
 * user is stored, or loads the user's objects and opens the home screen.
 */
public class SplashScreenActivity extends BaseActivity {
    private static String TAG = "SplashScreenActivity";

    ViewPager vpTutorial;

    /**
     * Set on the first onStart so that coming back to this screen after a stop does not schedule
     * the delayed check again.
     */
    private boolean started = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        vpTutorial = findViewById(R.id.vpTutorial);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        if (!started) {
            started = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // True once the tutorial has been ended through setTutorialOk; on a first run
                    // the pager is shown instead.
                    if (eriliaManager.getTutorial()) {
                        startApp();
                    } else {
                        vpTutorial.setAdapter(new TutorialAdapter(SplashScreenActivity.this));
                        vpTutorial.setVisibility(View.VISIBLE);
                    }
                }
            }, EriliaConfiguration.SPLASH_SCREEN_TIMER);
        }
    }

    private void startApp() {
        if (!eriliaManager.getUserObject().isConnected()) {
            openScreen(LogInActivity.class);
            return;
        }
        // The outcome comes back as LOADING_OBJECTS_OK or LOADING_OBJECTS_ERROR, handled in
        // onMessageEvent.
        eriliaManager.resetContractAppObjects();
        eriliaManager.loadObjects();
    }

    private void openScreen(Class<?> screen) {
        startActivity(new Intent(this, screen));
        // Finishing keeps the back button from returning to this screen.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EriliaEvent event) {
        // Once a screen has been opened, later events are dropped so that a second screen is not
        // started.
        if (isFinishing()) {
            return;
        }
        switch (event.getEventType()) {
            case TUTO_START:
                vpTutorial.setCurrentItem(1);
                break;
            case TUTO_END:
                // Storing the flag first makes later launches skip the pager.
                eriliaManager.setTutorialOk();
                vpTutorial.setVisibility(View.GONE);
                startApp();
                break;
            case LOADING_OBJECTS_OK:
                openScreen(EriliaActivity.class);
                break;
            case LOADING_OBJECTS_ERROR:
                Toast.makeText(this, "Erreur pendant le chargement de vos données, merci de vous reconnecter.", Toast.LENGTH_LONG).show();
                openScreen(LogInActivity.class);
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
