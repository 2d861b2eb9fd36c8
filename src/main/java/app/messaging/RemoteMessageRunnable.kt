package app.messaging

import com.google.firebase.messaging.RemoteMessage
import com.pelrotix.halo.firebase.MessagingService

class RemoteMessageRunnable(private val remoteMessage: RemoteMessage, private val service: MessagingService) : Runnable {

    override fun run() {
        // With no notification payload, the title passed is empty.
        NotificationHelper.showNotification(service, remoteMessage.notification?.title.orEmpty(), remoteMessage.data["device_id"])
    }
}
