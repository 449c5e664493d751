/*
 * Runs the notification worker directly with a title and body in its input data. It checks that
 * the worker succeeds and posts a notification under LocalNotifier's id, with that title and body,
 * on the app's channel, that opens AndroidLauncher when tapped.
 */
package com.minovo.delta.localnotification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.calrator.dottrap.AndroidLauncher;
import com.calrator.dottrap.R;

import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationScheduleTest {

    @Test
    public void doWorkPostsTheTitleAndBodyAsANotificationThatOpensTheLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        Data input = new Data.Builder().putString("title", "T").putString("body", "B").build();
        // The worker parameters are built by hand with an inline executor (Runnable::run), so any
        // task handed to it runs on the calling thread. The remaining arguments are zero or null.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null);
        // doWork is called synchronously, and its result is compared by equality with a fresh
        // Result.success().
        assertEquals(ListenableWorker.Result.success(), new NotificationSchedule(context, params).doWork());

        // The notification is looked up by LocalNotifier.NOTIFICATION_ID, so the worker must post
        // under that fixed id.
        Notification n = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(LocalNotifier.NOTIFICATION_ID);
        // String.valueOf turns the CharSequence extras into plain strings so they can be compared.
        assertEquals("T", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("B", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(context.getString(R.string.android_notification_channel_id), n.getChannelId());
        assertEquals(AndroidLauncher.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
