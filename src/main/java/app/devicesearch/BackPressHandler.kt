/*
 * Handles a back press on the connect-and-add fragment by navigating up; the callback passed in is
 * not used.
 */
package app.devicesearch

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment

class BackPressHandler(
    private val fragment: DeviceConnectAddFragment
) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        fragment.findNavController().navigateUp()
    }
}
