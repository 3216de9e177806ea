// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging, which
// can't run here), written from the app's callers: the base of FirebaseListenerService, a plain
// Service that binds to nothing, with the hooks it overrides. Nothing pushes here: a test makes a
// RemoteMessage and calls onMessageReceived on the service (e.g. one built by Robolectric).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onDeletedMessages() {
    }

    public void onSendError(String messageId, Exception exception) {
    }
}
