/*
 * Opens the system Wi-Fi settings screen by starting an activity for Settings.ACTION_WIFI_SETTINGS
 * from the fragment.
 */
package app.devicesearch

import android.content.Intent
import android.provider.Settings
import com.pelrotix.halo.ui.searchfordevice.FindWiFiDeviceFragment

class OpenWifiSettingsAction(private val fragment: FindWiFiDeviceFragment) : () -> Unit {
    override fun invoke() {
        // Open the system Wi-Fi settings
        Intent(Settings.ACTION_WIFI_SETTINGS)
            .also {
                // The fragment must be attached to a host here, or startActivity throws.
                fragment.startActivity(it)
            }
    }
}
