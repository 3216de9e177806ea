/*
 * Receives Firebase Cloud Messaging data messages and turns them into system notifications. The
 * message data's keys choose one of two notification types. showNotification then builds a
 * PendingIntent to the matching activity and posts the notification under a time-derived id.
 * Token, deleted-message and send-error callbacks only log.
 */
package com.pelvitro.iu

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.pelvitro.iu.activity.MainActivity
import com.pelvitro.iu.announcements.AnnouncementsActivity
import com.pelvitro.iu.network.AppConstants
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.Calendar

class FirebaseListenerService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        Log.v(TAG, "onNewToken token: " + token)
        super.onNewToken(token)
    }

    /**
     * Notification messages without a data payload arrive with empty data and produce nothing.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        Log.v(TAG, "onMessageReceived called")

        val data = remoteMessage.data
        if (data.isEmpty()) {
            return
        }

        // If a payload carries all four keys, the stop pair wins. A payload with neither complete
        // pair is silently ignored.
        if (data.containsKey("message") && data.containsKey("stop")) {
            showNotification(NotificationType.STOP, data["message"]!!, data["stop"]!!)
        } else if (data.containsKey("body") && data.containsKey("title")) {
            // The arguments are passed as title, then body, matching showNotification's (title,
            // data) order.
            showNotification(NotificationType.ANNOUNCEMENT, data["title"]!!, data["body"]!!)
        }
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        Log.v(TAG, "Deleted messages on server")
    }

    override fun onSendError(messageId: String, exception: Exception) {
        super.onSendError(messageId, exception)
        Log.v(TAG, "Send error: " + messageId + "\t|\t" + exception.message)
    }

    /**
     * The meaning of the parameters depends on the type. For STOP, title carries the message text
     * and data the stop value. For ANNOUNCEMENT, they are the title and the body.
     */
    private fun showNotification(notificationType: NotificationType, title: String, data: String) {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        var flags = PendingIntent.FLAG_UPDATE_CURRENT
        // FLAG_IMMUTABLE only exists from API 23, so older devices get FLAG_UPDATE_CURRENT alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = flags or PendingIntent.FLAG_IMMUTABLE
        }

        val intent = when (notificationType) {
            // Only the stop value reaches MainActivity. The message text is shown in the
            // notification but not passed on.
            NotificationType.STOP -> MainActivity.newIntentWithGCM(this, data)
            NotificationType.ANNOUNCEMENT -> AnnouncementsActivity.newIntent(this)
        }

        // An existing instance of the target activity on the stack is reused rather than stacked
        // again.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

        // Current time truncated to Int serves as a mostly unique id, so notifications do not
        // overwrite each other; as the request code it keeps each notification's own extras.
        val notificationId = Calendar.getInstance().timeInMillis.toInt()
        val pendingIntent = PendingIntent.getActivity(this, notificationId, intent, flags)

        // For STOP, the visible body is the message text, passed in as title.
        var big: String = data
        when (notificationType) {
            NotificationType.STOP -> big = title
            NotificationType.ANNOUNCEMENT -> {}
        }

        var titleNew: String = title
        when (notificationType) {
            // STOP notifications always use a fixed title, and the real message moves into the
            // body.
            NotificationType.STOP -> titleNew = "BusTrack Alert"
            NotificationType.ANNOUNCEMENT -> titleNew = title
        }

        // The channel id comes from AppConstants, and the same channel is used for both types.
        val mBuilder = NotificationCompat.Builder(this, AppConstants.getNotificationChannelNameGeneral(applicationContext))
                .setSmallIcon(when (notificationType) {
                    NotificationType.STOP -> R.drawable.ic_directions_bus_white_48dp
                    NotificationType.ANNOUNCEMENT -> R.drawable.ic_announcements_white
                })
                .setContentTitle(titleNew)
                .setStyle(NotificationCompat.BigTextStyle().bigText(big))
                .setContentText(big)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVibrate(longArrayOf(0, 100, 200, 300))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)

        // The same id is used as the PendingIntent request code, so each notification keeps its
        // own intent.
        notificationManager.notify(notificationId, mBuilder.build())
    }

    enum class NotificationType {
        STOP,
        ANNOUNCEMENT
    }

    companion object {
        private const val TAG = "GCM"
    }
}
