/*
 * Creates the app-wide injection component at start-up and exposes it through a static field. It
 * then initialises Joda-Time's Android time zone support and, on Android 8.0 or later, registers a
 * high-importance notification channel.
 */
package apps.bkh.erilia.configuration;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;

import apps.bkh.erilia.R;

import net.danlew.android.joda.JodaTimeAndroid;

public class EriliaApplication extends Application {
    public static EriliaComponent eriliaComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // This must finish before any activity calls inject. The module gets the Application, so
        // the manager holds a context that outlives any single activity.
        eriliaComponent = DaggerEriliaComponent.builder()
                .eriliaModule(new EriliaModule(this))
                .build();

        JodaTimeAndroid.init(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = getString(R.string.app_name);
            String description = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;

            // The app name serves as both channel id and label, so notifications must be posted to
            // that same id string to use this channel.
            final NotificationChannel mChannel = new NotificationChannel(name, name, importance);
            mChannel.setDescription(description);

            final NotificationManager notificationManager = getSystemService(NotificationManager.class);

            notificationManager.createNotificationChannel(mChannel);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so that classes beyond the main dex file can load on Android
        // versions without native multidex.
        MultiDex.install(this);
    }

    public static EriliaComponent getEriliaComponent(){
        return eriliaComponent;
    }
}
