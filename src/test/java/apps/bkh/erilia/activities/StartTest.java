package apps.bkh.erilia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import apps.bkh.erilia.R;
import apps.bkh.erilia.configuration.EriliaApplication;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void theApplicationStartsAndTheLauncherOpens() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof EriliaApplication);
        SplashScreenActivity splash = launch(SplashScreenActivity.class, null);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.vpTutorial).getVisibility());
    }
}
