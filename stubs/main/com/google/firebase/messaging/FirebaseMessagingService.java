/* Stand-in for com.google.firebase.messaging.FirebaseMessagingService (not available here): a
   Service whose message and token callbacks do nothing by default. Tests deliver messages by
   calling onMessageReceived / onNewToken on the service. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
