/*
 * Pops the advanced settings fragment off the back stack when the state equals
 * ConnectionState.disconnected. All other states are ignored.
 */
package app.fensario.callbacks

import ble.ConnectionState
import com.pelrotix.halo.ui.fensario.FensarioAdvSettingsFragment

internal class AdvSettingsDisconnectLambda(private val fragment: FensarioAdvSettingsFragment) : Function1<Any?, Unit> {
    override fun invoke(state: Any?) {
        if (state == ConnectionState.disconnected) {
            fragment.navController.popBackStack()
        }
    }
}
