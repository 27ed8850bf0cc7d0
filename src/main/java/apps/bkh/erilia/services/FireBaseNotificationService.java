/*
 * Firebase Cloud Messaging service that turns incoming push messages into a single system
 * notification. onMessageReceived looks only at the notification part of a message and passes its
 * body to sendNotification. That method builds a tap intent that opens SplashScreenActivity and
 * posts the notification. A refreshed registration token is logged and not kept or sent anywhere.
 */
package apps.bkh.erilia.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import apps.bkh.erilia.R;
import apps.bkh.erilia.activities.SplashScreenActivity;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FireBaseNotificationService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onNewToken(@NonNull String token) {
        // The new token value is not passed on, so this only records that a refresh happened.
        Log.d(TAG, "Firebase token refreshed");
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Data-only messages carry no notification payload
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Notification Message Body: " + remoteMessage.getNotification().getBody());
            sendNotification(remoteMessage.getNotification().getBody());
        }
    }

    private void sendNotification(String body) {
        Intent intent = new Intent(this, SplashScreenActivity.class);

        // CLEAR_TOP makes a tap reuse an existing SplashScreenActivity in the task and drop any
        // activities above it, instead of stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 is fixed, and ONE_SHOT means the intent can be sent only once.
        // FLAG_IMMUTABLE is required by Android 12 and later when an app creates a PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The app name string is used as the channel id. No title is set, so the notification
        // shows only the message body. Auto-cancel removes it once it is tapped.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, getString(R.string.app_name))
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Every notification uses id 0, so a new message replaces the one before it instead of
        // adding a second entry.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
