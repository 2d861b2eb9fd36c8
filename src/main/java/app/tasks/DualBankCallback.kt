package app.tasks

import androidx.activity.result.ActivityResultCallback
import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment
import listeners.ListenerGroup
import player.PlayerEvents
import player.PlayerSnapshot

class DualBankCallback(val owner: Any) : ListenerGroup.Event, ActivityResultCallback<Any?> {
    override fun onActivityResult(o: Any?) {
        val fragment = owner as DualBankControllerFragment
        // Only an explicit true starts the connect-permission request; false or a null result does
        // nothing.
        val granted = o as Boolean?
        if (granted == true) {
            fragment.requestBluetoothConnectPermission()
        }
    }
    override fun invoke(o: Any?) {
        val snapshot = owner as PlayerSnapshot
        val listener = o as PlayerEvents.Listener
        // Passes the snapshot's current status to the listener handed in.
        listener.onStatusChanged(snapshot.status)
    }
}
