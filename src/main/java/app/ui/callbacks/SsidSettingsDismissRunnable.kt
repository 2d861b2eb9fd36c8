/*
 * Closes the SSID settings dialog if one is showing, then navigates to the connect home screen.
 */
package app.ui.callbacks

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectSSIDSettingsFragment
import androidx.navigation.NavController

class SsidSettingsDismissRunnable(
    private val fragment: ConnectSSIDSettingsFragment
) : Runnable {
    override fun run() {
        // dismiss runs before navigation, and a null dialog is skipped by the safe call.
        fragment.dialog?.dismiss()
        (fragment.lazyScope.value as NavController).navigate(
            R.id.action_connectSSIDSettingsFragment_to_connectHomeFragment,
            null,
            null
        )
    }
}
