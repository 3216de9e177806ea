// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging, which can't run
// here), written from the app's callers: a pushed message's data, made from a map (by a test).
package com.google.firebase.messaging;

import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data;

    /**
     * Firebase's constructor takes a Bundle.
     */
    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
