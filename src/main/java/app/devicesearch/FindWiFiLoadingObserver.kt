/*
 * Opens the device-found dialog for any non-null loading value, false included.
 */
package app.devicesearch

import com.pelrotix.halo.ui.searchfordevice.FindWiFiDeviceFragment
import app.util2.FragmentDialogs

class FindWiFiLoadingObserver(
    private val fragment: FindWiFiDeviceFragment
) : (Boolean?) -> Unit {
    override fun invoke(isLoading: Boolean?) {
        // isSearching limits the dialog to one opening until a selection clears the flag.
        if (isLoading != null && !fragment.isSearching) {
            fragment.isSearching = true
            FragmentDialogs.showDeviceFoundDialog(
                fragment,
                fragment.deviceConfigKey,
                FindWiFiDeviceSelectionObserver(fragment)
            )
        }
    }
}
