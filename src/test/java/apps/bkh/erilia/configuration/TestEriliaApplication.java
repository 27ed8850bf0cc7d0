package apps.bkh.erilia.configuration;

import standin.PortalServer;

/**
 * The app's Application, pointed at the stand-in server before it builds its network.
 */
public class TestEriliaApplication extends EriliaApplication {
    @Override
    public void onCreate() {
        PortalServer.shared().pointApp();
        super.onCreate();
    }
}
