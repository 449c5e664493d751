/* Stand-in for com.google.firebase.messaging.FirebaseMessaging (not available here): topic
   subscriptions are kept in memory, logged (tag "FirebaseMessaging") and complete at once. */
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * Completes at once; Firebase registers the topic remotely.
     */
    public synchronized Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        Log.d("FirebaseMessaging", "subscribeToTopic: " + topic);
        return Tasks.forResult(null);
    }
}
