package com.pelrotix.halo.firebase

import android.os.Handler
import android.os.Looper
import androidx.core.content.edit
import app.auth2.TokenStore
import cloudmessaging.ComposableLambdas2
import cloudmessaging.LogEventStore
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
     * @see ComposableLambdas2
     */
    override fun onMessageReceived(remoteMessage: ComposableLambdas2) {
        val logger = Logger2.instance
        logger.tag("FirebaseMessage")
        logger.debug("From: ${remoteMessage.bundle.getString("from")}")

        if (remoteMessage.data.isNotEmpty()) {
            logger.tag("FirebaseMessage")
            logger.debug("Message data payload: ${remoteMessage.data}")
        }

        // A message that arrived without a notification object gets one built from its raw bundle,
        // so the body log below and the main-thread runnable both see it.
        if (remoteMessage.notification == null && LogEventStore.hasNotification(remoteMessage.bundle)) {
            @Suppress("MagicNumber")
            remoteMessage.notification = ComposableLambdas2.Notification(
                    LogEventStore(
                            remoteMessage.bundle
                    )
            )
        }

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
