/*
 * Handles Firebase Cloud Messaging callbacks for the app. On creation it registers the
 * notification channel on Android O and later, which notifications posted with that channel id
 * need. A data message's title, text and image URL are handed to NotificationImageTask on the main
 * thread, but only when the launcher's resumed flag is false. A notification payload is only
 * logged. A new token triggers a subscription to a topic built from the package name and the
 * current theme key.
 */
package com.calrator.dottrap.fcm;

import app.game.DotTrapGame;

import com.calrator.dottrap.notification.NotificationChannels;
import com.calrator.dottrap.notification.NotificationSetup;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.calrator.dottrap.R;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.minovo.delta.AndroidLauncher;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private void logDebug(String message) {
        // Messages are logged only outside production builds.
        if (!DotTrapGame.getInstance().isProduction()) {
            Log.d("MyFirebaseMsgService", message);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Notification channels exist only from API 26 (O); older versions skip creating one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
    }

    private void createNotificationChannel() {
        NotificationSetup.prepare();
        NotificationChannel mChannel = NotificationChannels.create(getString(R.string.android_notification_channel_id), getString(R.string.android_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null, in which case no channel is registered.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Called when message is received.
     * @param remoteMessage Object representing the message received from FCM
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            logDebug("Message data payload: " + remoteMessage.getData());

            // A missing key yields null, and that null is passed on unchanged.
            String contentTitle = remoteMessage.getData().get("content_title");
            String contentText = remoteMessage.getData().get("content_text");
            String image_url = remoteMessage.getData().get("image_url");
            // While the resumed flag is true, no system notification is shown for data messages.
            if(!AndroidLauncher.resumed){
                // The task is created and executed on the main looper, because an AsyncTask must
                // be started from the UI thread and this callback does not run there.
                new Handler(getMainLooper()).post(() -> showNotification(contentTitle, contentText, image_url));
            }

            handleEmptyPayload();
        }

        // Check if message contains a notification payload.
        RemoteMessage.Notification notification =  remoteMessage.getNotification();
        if (notification != null) {
            logDebug("Message Notification Body: " + notification.getBody());
        }
    }

    private void handleEmptyPayload() {
    }

    private void showNotification(String contentTitle, String contentText, String image_url) {
        new NotificationImageTask(getApplicationContext(), contentTitle, contentText, image_url).execute();
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        logDebug("Refreshed token received");

        subscribeToPlatformTopic(token);
    }

    private void subscribeToPlatformTopic(String token) {
        // For example, a package name x.y and a theme key k give the topic x.y.android.k.
        String topic = getApplicationContext().getPackageName() +
                ".android." + DotTrapGame.getInstance().theme.getKey();
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }


}
