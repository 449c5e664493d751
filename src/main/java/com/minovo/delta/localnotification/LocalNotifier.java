/*
 * Builds and posts a notification inside the constructor, so creating the object is the whole
 * action: an intent for the launcher activity is wrapped in a one-shot pending intent, the
 * notification goes on the channel named in resources, and it is posted under one fixed id.
 */
package com.minovo.delta.localnotification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.calrator.dottrap.AndroidLauncher;
import com.calrator.dottrap.R;

/**
 * Posts a local notification with the given title and body as soon as it is constructed; tapping it
 * opens the launcher activity.
 */
public class LocalNotifier {
    /**
     * The id never changes, so each new notice replaces one still on screen rather than stacking
     * beside it.
     */
    static final int NOTIFICATION_ID = 1;

    public LocalNotifier(Context context, String title, String body) {
        Intent intent = new Intent(context, AndroidLauncher.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // From Android 12 (API level S) a pending intent must state its mutability, so
        // FLAG_IMMUTABLE is added there; FLAG_ONE_SHOT lets the intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT);
        String channelId = context.getString(R.string.android_notification_channel_id);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_stat_ic_notification)
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With no manager available nothing is posted and no error is raised.
        if (notificationManager != null) {
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }
    }
}
