/*
 * A static factory that wraps the NotificationChannel constructor; the private constructor keeps
 * the class from being instantiated.
 */
package com.calrator.dottrap.notification;

import android.app.NotificationChannel;

/**
 * Builds notification channels (API 26+ only).
 */
public final class NotificationChannels {
    private NotificationChannels() {
    }

    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
