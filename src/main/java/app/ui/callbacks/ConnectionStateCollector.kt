/*
 * Collects connection-state values and reacts only to AlternateSingleton.INSTANCE. When the OTA
 * fragment is visible and attached to an activity, it posts OtaRunnable with argument 1 on the
 * fragment's main handler after a 1000 ms delay; all other values are ignored.
 */
package app.ui.callbacks

import app.ui.listeners.OtaRunnable
import app.util2.SingletonBase
import com.pelrotix.halo.ui.connect.ConnectOTAFragment
import kotlinx.coroutines.flow.FlowCollector

// Network connection-state flow delegate
class ConnectionStateCollector(private val fragment: ConnectOTAFragment) : FlowCollector<SingletonBase> {
    override suspend fun emit(value: SingletonBase) {
        if (value == SingletonBase.AlternateSingleton.INSTANCE) {
            val currentFragment = fragment
            if (currentFragment.isVisible) {
                val activity = currentFragment.activity
                if (activity != null) {
                    currentFragment.mainHandler.postDelayed(OtaRunnable(currentFragment, 1), 1000L)
                }
            }
        }
    }
}
