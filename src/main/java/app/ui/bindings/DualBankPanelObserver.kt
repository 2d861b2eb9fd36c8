/*
 * On a granted permission, advances DualBankPanelFragment. As a listener event, it pushes a
 * player's available commands to each listener.
 */
package app.ui.bindings

import androidx.activity.result.ActivityResultCallback
import com.pelrotix.halo.ui.ixberel.db.DualBankPanelFragment
import playerutil.ListenerSet

class DualBankPanelObserver(val owner: Any?) : ListenerSet.Event<Any?>, ActivityResultCallback<Any?> {
    override fun onActivityResult(eventData: Any?) {
        val dualbank = owner as DualBankPanelFragment
        val result = eventData as Boolean?
        if (result == true) {
            dualbank.onPermissionGranted()
        }
    }

    override fun invoke(listener: Any?) {
        // availableCommands is read at delivery time, so each listener sees the current value.
        val player = owner as ExoPlayerImpl
        (listener as Player.Listener).onAvailableCommandsChanged(player.availableCommands)
    }
}
