package com.pelrotix.halo.firebase

import android.os.Handler
import android.os.Looper
import androidx.core.content.edit
import app.auth2.TokenStore
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import logging.Logger2
import app.messaging.MessagingServiceBase
import app.messaging.RemoteMessageRunnable

public class MessagingService : MessagingServiceBase() {
    @Inject
    lateinit var authStorage: TokenStore

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     *
     * @see RemoteMessage
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val logger = Logger2.instance
        logger.tag("FirebaseMessage")
        logger.debug("From: ${remoteMessage.from}")

        if (remoteMessage.data.isNotEmpty()) {
            logger.tag("FirebaseMessage")
            logger.debug("Message data payload: ${remoteMessage.data}")
        }

        // RemoteMessage.getNotification builds the notification from the raw bundle when the
        // message carries one, so the body log below and the main-thread runnable both see it.
        remoteMessage.notification?.let { notification ->
            @Suppress("LoggingNotLazy")
            run {
                logger.tag("FirebaseMessage")
                logger.debug("Message Notification Body: ${notification.body}")
            }
        }

        // The message is handled on the main thread after this method returns, not on the thread
        // that delivered it.
        Handler(Looper.getMainLooper()).post(RemoteMessageRunnable(remoteMessage, this))
    }

    override fun onNewToken(token: String) {
        // The old token is removed and the new one written inside one edit block, so both changes
        // are applied together.
        authStorage.preferences.edit {
            run {
                remove("FCMTOKEN")
                putString("FCMTOKEN", token)
            }
        }

        Logger2.instance.tag("FirebaseMessage")
        Logger2.instance.debug("FCM Token updated")
    }
}
