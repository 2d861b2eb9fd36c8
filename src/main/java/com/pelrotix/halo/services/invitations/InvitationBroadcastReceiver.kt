/*
 * Turns a broadcast that carries INVITATION_DATA JSON into a foreground start of
 * InvitationService. The JSON is parsed into InvitationData, and its property id and status id are
 * copied into the service intent as extras. A missing intent, missing data or parse failure only
 * logs, and then the broadcast is dropped.
 */
package com.pelrotix.halo.services.invitations

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlin.stackTraceToString
import invitation.InvitationData
import logging.Logger2

@Suppress("MagicNumber")
public class InvitationBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null) {
            Logger2.instance.warn("Null intent on InvitationBroadcast")
            return
        }

        val data = intent.getStringExtra("INVITATION_DATA")
        // This is true when the extra is null, since null != false, and when it is the empty
        // string, so both cases stop here.
        if (data?.isEmpty() != false) {
            Logger2.instance.warn("Empty INVITATION_DATA on InvitationBroadcast: $data")
            return
        }

        try {
            val invitationData = Gson().fromJson(data, InvitationData::class.java)

            val serviceIntent = Intent(context, InvitationService::class.java).apply {
                this.putExtra("PropertyID", invitationData.propertyID)
                // The status id is stored as an Int because InvitationService reads this extra
                // back with an Int cast.
                this.putExtra("InvitationStatusID", invitationData.invitationStatusID.toInt())
            }

            // The started service must call startForeground promptly; InvitationService does so in
            // its onCreate.
            context.startForegroundService(serviceIntent)
        } catch (e: JsonSyntaxException) {
            Logger2.instance.error("Error parsing JSON $data from Invitation Notification: "
                    + e.stackTraceToString()
            )
        } catch (e: Exception) {
            Logger2.instance.error("Unknown exception with Invitation Notification: "
                    + e.stackTraceToString()
            )
        }
    }
}
