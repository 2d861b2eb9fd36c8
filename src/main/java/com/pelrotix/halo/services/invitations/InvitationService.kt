/*
 * Runs as a short-lived foreground service that reports an invitation status for a property. It
 * reads PropertyID and InvitationStatusID from the intent extras set by
 * InvitationBroadcastReceiver. It then calls fetchChannel on an IO-backed coroutine scope, passing
 * the current user's id. On success it cancels the property's notification and fires the
 * invitation signal. Every outcome ends by stopping the service.
 */
package com.pelrotix.halo.services.invitations

import android.content.Intent
import android.os.IBinder
import app.auth2.TokenStore
import coroutines.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import api.dto.InvitationStatusUpdateEntity
import invitation.ActionSignal
import invitation.InjectableService
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.remote.CachedDataRepository
import app.util2.LoadState

public class InvitationService : InjectableService(), CoroutineScope {
    /**
     * Every coroutine launched by this service runs on the IO dispatcher and is cancelled together
     * in onDestroy.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    @Inject lateinit var invitationState: ActionSignal
    @Inject lateinit var propertyRepository: CachedDataRepository
    @Inject lateinit var authStorage: TokenStore

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * startForeground is called here, before any command is handled, to meet the foreground
     * requirement of startForegroundService; the placeholder notification uses the "invitations"
     * channel and id 1.
     */
    override fun onCreate() {
        val notification = NotificationCompat.Builder(applicationContext, "invitations")
            .also {
                it.setAutoCancel(true)
                it.setContentText(null)
            }

        startForeground(1, notification.build())
        super.onCreate()
    }

    /**
     * Cancelling the context also aborts a fetchChannel call that is still running when the
     * service is destroyed.
     */
    override fun onDestroy() {
        stopInvitationService()
        coroutineContext.cancel()
        super.onDestroy()
    }

    /**
     * A null intent means there is nothing to report, so the service stops at once.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null) {
            stopInvitationService()
            return START_NOT_STICKY
        }

        // Read as Any and cast to String inside the coroutine, matching the String put in by the
        // receiver.
        val propertyID = intent.extras?.get("PropertyID")

        CoroutineLauncher.launch(this, null, null, {
            val propertyChannelResponse = propertyRepository.fetchChannel(
                    propertyID as String,
                    authStorage.getUserProfile().id ?: "",
                    InvitationStatusUpdateEntity(
                            intent.extras!!.get("InvitationStatusID") as Int
                    )
            )

            when (propertyChannelResponse.status) {
                // Only a successful fetch cancels the property notification and signals; any other
                // status still stops the service.
                LoadState.SUCCESS -> {
                    NotificationManagerCompat.from(this@InvitationService).also {
                        // Cancels the notification that has the property id as its tag and 1 as
                        // its id.
                        it.cancel(propertyID, 1)
                    }

                    stopInvitationService()
                    invitationState.signal.postValue(Unit)
                }
                else -> stopInvitationService()
            }
        }, 3)

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * stopForeground(true) also removes the foreground notification, and stopSelf ends the service
     * whatever startId it was started with.
     */
    fun stopInvitationService() {
        stopService(Intent(this, InvitationService::class.java))
        stopForeground(true)
        stopSelf()
    }
}
