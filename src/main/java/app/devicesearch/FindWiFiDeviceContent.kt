/*
 * A composable wrapper that renders by calling FindWiFiDeviceFragment.renderContent with the held
 * fragment.
 */
package app.devicesearch

import androidx.compose.runtime.Composable
import com.pelrotix.halo.ui.searchfordevice.FindWiFiDeviceFragment

internal class FindWiFiDeviceContent(private val fragment: FindWiFiDeviceFragment) {
    @Composable
    fun render() {
        FindWiFiDeviceFragment.renderContent(fragment)
    }
}
