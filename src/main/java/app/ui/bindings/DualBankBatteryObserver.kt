/*
 * Acts as a permission result callback for DualBankBatteryFragment and as a listener-set iteration
 * event for a player, casting owner to whichever type each path expects.
 */
package app.ui.bindings

import androidx.activity.result.ActivityResultCallback
import com.pelrotix.halo.ui.ixberel.db.DualBankBatteryFragment
import playerutil.FlagSet
import playerutil.ListenerSet

class DualBankBatteryObserver(val owner: Any?) : ListenerSet.IterationFinishedEvent<Any?>, ActivityResultCallback<Any?> {
    override fun onActivityResult(eventData: Any?) {
        val dualbank = owner as DualBankBatteryFragment
        // A denied or null result does nothing.
        val result = eventData as Boolean?
        if (result == true) {
            dualbank.onPermissionGranted()
        }
    }

    /**
     * The accumulated flags are wrapped in Player.Events, so each listener gets one batched
     * onEvents call.
     */
    override fun invoke(listener: Any?, flags: FlagSet) {
        // the owning player has to be present before the events are delivered
        owner as ExoPlayerImpl
        (listener as Player.Listener).onEvents(Player.Events(flags))
    }
}
