/*
 * Receives the device config key chosen in the device-found dialog. A null key is ignored.
 * Otherwise the key is stored on the fragment and the view model, the searching flag is cleared,
 * page 1 is set and a connection starts.
 */
package app.devicesearch

import com.pelrotix.halo.ui.searchfordevice.FindWiFiDeviceFragment

class FindWiFiDeviceSelectionObserver(
    private val fragment: FindWiFiDeviceFragment
) : (String?) -> Unit {
    override fun invoke(msg: String?) {
        msg?.let {
            fragment.deviceConfigKey = it
            fragment.connectViewModel.deviceConfigKey = it
            fragment.isSearching = false
            fragment.findWiFiDeviceViewModel.setPage(1)
            fragment.connectViewModel.connect()
        }
    }
}
