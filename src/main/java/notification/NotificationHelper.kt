/*
 * Posts one notification built from the caller's icon, channel, title and text. On Android 8 and
 * later the channel must already exist, or nothing is shown.
 */
package notification

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/** Posts the app's notifications. */
object NotificationHelper {

    /** Builds the notification and posts it under notificationId; tapping it opens pendingIntent. */
    fun showNotification(
        context: Context,
        icon: Int,
        channelId: String,
        title: String,
        content: String,
        notificationId: Int,
        pendingIntent: PendingIntent,
    ) {
        // BigTextStyle lets the expanded notification show all of content, and auto-cancel removes
        // the notification once it is tapped.
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(content)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        // Posting again under the same notificationId replaces the earlier notification.
        NotificationManagerCompat.from(context).notify(notificationId, notification)
    }
}
