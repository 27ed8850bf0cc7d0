package apps.bkh.erilia.configuration;

import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;

import standin.PortalServer;

/**
 * The app's Application, pointed at the stand-in server before it builds its network. Robolectric
 * creates no content provider of the manifest by itself: the one Android creates before the
 * Application starts, Firebase's, is created here.
 */
public class TestEriliaApplication extends EriliaApplication {
    @Override
    public void onCreate() {
        PortalServer.shared().pointApp();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, getPackageName() + ".firebaseinitprovider");
        super.onCreate();
    }
}
