/*
 * Downloads the image for a push notification off the main thread, then posts a notification that
 * uses it. doInBackground fetches imageUrl over HttpURLConnection and decodes it into a Bitmap,
 * returning null on a URL or I/O error. onPostExecute runs on the main thread with that bitmap and
 * builds a notification that opens AndroidLauncher when tapped. The context is held weakly, so if
 * it has been collected by the time the download finishes, no notification is posted.
 */
package com.calrator.dottrap.fcm;

import app.game.DotTrapGame;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.core.app.NotificationCompat;

import com.calrator.dottrap.AndroidLauncher;
import com.calrator.dottrap.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class NotificationImageTask extends AsyncTask<String, Void, Bitmap> {

    /**
     * Held weakly so that a pending download does not keep the context alive.
     */
    private final WeakReference<Context> contextRef;
    private final String title;
    private final String text;
    private final String imageUrl;

    NotificationImageTask(Context context, String title, String text, String imageUrl) {
        this.contextRef = new WeakReference<>(context);
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            // try-with-resources closes the input stream before the finally block disconnects the
            // connection.
            try (InputStream input = connection.getInputStream()) {
                // decodeStream returns null when the bytes are not a decodable image, and that
                // null is passed on just like a failed download.
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }

        } catch (MalformedURLException e) {
            if (!DotTrapGame.getInstance().isProduction()) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            if (!DotTrapGame.getInstance().isProduction()) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        Context context = contextRef.get();
        if (context != null) {
            Intent intent = new Intent(context, AndroidLauncher.class);
            // CLEAR_TOP reuses an existing launcher instance in the task and removes any
            // activities above it, instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT);
            Bitmap appImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = context.getString(R.string.android_notification_channel_id);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(context, channelId)
                            .setContentIntent(pendingIntent)
                            .setContentTitle(title)
                            .setContentText(text)
                            .setSmallIcon(R.drawable.ic_stat_ic_notification)
                            .setLargeIcon(appImage)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(result));

            if (notificationManager != null) {
                // Using the fixed id 0 means each notification posted by this task replaces the
                // previous one instead of adding a new entry.
                notificationManager.notify(0, notificationBuilder.build());
            }
        }
    }

}
