/*
 * Builds and posts a single high-importance notification that opens MainActivity when tapped,
 * optionally carrying a device ID extra, and then calls the shared listener. The object keeps that
 * listener as global mutable state, so whatever assigns it receives the call after every
 * notification.
 */
package app.messaging

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.pelrotix.halo.MainActivity
import com.pelrotix.halo.R

object NotificationHelper {

    var listener: ServiceInjector? = null

    fun showNotification(context: Context, title: String, deviceId: String?) {
        val intent = (Intent(context, MainActivity::class.java)).also {
            // A null or empty ID adds no extra, so the activity opens without device_id.
            if (deviceId != null && deviceId.isNotEmpty()) {
                it.putExtra("device_id", deviceId)
            }
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        // Request code 0 with UPDATE_CURRENT means each call reuses the same pending intent and
        // replaces its extras, so a tap carries the latest device ID. ONE_SHOT lets it fire only
        // once.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        val channelId = context.resources.getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(context, channelId)
            .setColor(ContextCompat.getColor(context, R.color.primary))
            .setSmallIcon(R.drawable.ic_app)
            .setContentTitle(context.resources.getString(R.string.fcm_message))
            .setContentText(title)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.status_alert_red))
            .setStyle(
                NotificationCompat.BigPictureStyle().bigLargeIcon(
                    BitmapFactory.decodeResource(context.resources, R.drawable.logoplustagline3x)
                )
            )
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


        // Since android Oreo notification channel is needed.
        val channel = NotificationChannel(
            channelId,
            "Channel human readable title",
            NotificationManager.IMPORTANCE_HIGH
        )
        notificationManager.createNotificationChannel(channel)

        // With the fixed ID 0, each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(0, notificationBuilder.build())
        // Runs only after posting; nothing happens when no listener is set.
        listener?.injectNow()
    }
}
