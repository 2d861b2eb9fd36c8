/*
 * Posts a system notification for each user invitation that has a property, with one action button
 * for each invitation status passed in. For every such invitation it creates a high-importance
 * channel and builds the notification. Each action button sends a broadcast to
 * InvitationBroadcastReceiver carrying the property id and the status id as JSON.
 */
package app.home2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.model3.InvitationStatus
import com.google.gson.Gson
import com.pelrotix.halo.R
import com.pelrotix.halo.services.invitations.InvitationBroadcastReceiver
import com.pelrotix.halo.ui.home.HomeFragment
import invitation.InvitationData
import java.util.UUID

class InvitationNotifier(private val fragment: HomeFragment) : (List<InvitationStatus>) -> Unit {

        override  fun invoke(status: List<InvitationStatus>) {
            // The statuses come from the argument, but the invitations are read from the view
            // model, so userInvitations must be filled before this runs; items without a property
            // are skipped.
            for (item in  fragment.homeViewModel.userInvitations) {
                item.property?.let {
                    val title =fragment.getString(R.string.title_invitation)
                    val message = fragment.getString(R.string.message_invitation, it.nickname)
                    val requestId = UUID.randomUUID().toString()
                    val notificationManager =
                         fragment.context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // Creating a channel with an id that already exists leaves a single channel,
                    // so doing it inside the loop does not add channels.
                    val channel = NotificationChannel(
                        "invitations",
                        fragment.getString(R.string.property_invitation),
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    notificationManager.createNotificationChannel(channel)
                    val channelId = channel.id
                    val builder =  NotificationCompat.Builder( fragment.requireContext(), channelId)
                        .setSmallIcon(R.drawable.ic_gear_rv)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    for (invitation in status) {
                        val name = invitation.name
                        val intent1 =
                            Intent( fragment.requireContext(), InvitationBroadcastReceiver::class.java).apply {
                                // The action joins the property id and status id so each button's
                                // intent differs; PendingIntent matching ignores extras, so with
                                // request code 0 identical actions would resolve to one
                                // PendingIntent.
                                action = "${it.id}${invitation.id}"
                                putExtra(
                                    "INVITATION_DATA",
                                    Gson().toJson(
                                        InvitationData(
                                            it.id,
                                            invitation.id
                                        )
                                    )
                                )
                            }
                        builder.addAction(
                            R.drawable.ic_gear_location, name, PendingIntent.getBroadcast(
                                 fragment.requireContext(),
                                0,
                                intent1,
                                PendingIntent.FLAG_IMMUTABLE
                            )
                        )
                    }
                    // Tagging by property id with a fixed id of 1 means a later notification for
                    // the same property replaces the earlier one rather than stacking.
                    notificationManager.notify(it.id, 1, builder.build())
                }
            }
        }
    }
