package app.messaging

import com.google.firebase.messaging.RemoteMessage
import com.pelrotix.halo.firebase.MessagingService

class RemoteMessageRunnable(private val remoteMessage: RemoteMessage, private val service: MessagingService) : Runnable {

    override fun run() {
        // With no notification payload, the title passed is the text "null".
        NotificationHelper.showNotification(service, remoteMessage.notification?.title.toString(), remoteMessage.data["device_id"])
    }
}
