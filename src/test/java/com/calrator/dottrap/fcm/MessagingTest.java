/*
 * Checks the push message service. onMessageReceived builds a notification from the title, text
 * and image URL in the data bundle. When a URL is given, the image is fetched from a local HTTP
 * server; with no URL, the big picture is left out. onNewToken subscribes to a theme topic even
 * when the game and config singletons are not yet set.
 */
package com.calrator.dottrap.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import app.core.AppConfig;
import app.game.DotTrapGame;

import com.calrator.dottrap.AndroidLauncher;
import com.calrator.dottrap.R;
import com.calrator.dottrap.host.GameHost;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    /**
     * Sends one data message and waits for notification id 0, then checks the fields every
     * notification must have, whatever the image.
     */
    private static Notification receive(MyFirebaseMessagingService service, String imageUrl) throws Exception {
        Bundle data = new Bundle();
        data.putString("content_title", "New levels");
        data.putString("content_text", "Come and play");
        data.putString("image_url", imageUrl);
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        // Clearing first makes sure the notification read afterwards comes from this message and
        // not from the previous call.
        manager.cancelAll();
        service.onMessageReceived(new RemoteMessage(data));
        // Posting may finish off the main thread, so each try idles the main looper and sleeps 10
        // ms. After up to 500 tries (about 5 s), it reads whatever has been posted.
        for (int i = 0; i < 500 && shadowOf(manager).getNotification(0) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("New levels", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come and play", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(service.getString(R.string.android_notification_channel_id), notification.getChannelId());
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        // The content intent must target AndroidLauncher, so tapping the notification opens the
        // game.
        assertEquals(AndroidLauncher.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertNotNull(notification.getLargeIcon());
        return notification;
    }

    @Test
    public void pushInTheBackgroundPostsABigPictureNotificationThatOpensTheLauncher() throws Exception {
        // The launcher is paused so the message arrives while the app is in the background.
        GameHost.start().controller.pause();
        // A 12 by 8 PNG is written in memory, and the posted bitmap's width is checked against 12.
        BufferedImage image = new BufferedImage(12, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Port 0 lets the system choose a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/promo.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/promo.png";
            Bitmap picture = receive(service, url).extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap.class);
            assertEquals(12, picture.getWidth());
            // A null URL still gives a notification with title and text, but with no big picture.
            assertNull(receive(service, null).extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap.class));
        } finally {
            // Stopping with delay 0 frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void newTokenSubscribesToTheThemeTopicEvenBeforeAnyActivityRan() throws Exception {
        // Saves DotTrapGame's static instance and AppConfig.instance, then clears both so the
        // service runs as if no activity had started. The finally block restores them for later
        // tests.
        Field first = DotTrapGame.class.getDeclaredField("instance");
        first.setAccessible(true);
        Object game = first.get(null);
        Object config = AppConfig.instance;
        first.set(null, null);
        AppConfig.instance = null;
        try {
            Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token");
            // The subscription is checked through log lines under "FirebaseMessaging", and the
            // expected topic ends in "light".
            assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").stream()
                    .anyMatch(item -> item.msg.equals("subscribeToTopic: com.calrator.dottrap.android.light")));
        } finally {
            first.set(null, game);
            AppConfig.instance = (AppConfig) config;
        }
    }
}
