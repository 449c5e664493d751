package com.calrator.dottrap.notification;

/**
 * Called before the notification channel is made. Channels need no preparation of their own
 * (NotificationChannels.create makes them complete), so there is nothing to do here.
 */
public final class NotificationSetup {
    private NotificationSetup() {
    }

    /**
     * The body is empty, so calling this has no effect on any API level.
     */
    public static void prepare() {
    }
}
