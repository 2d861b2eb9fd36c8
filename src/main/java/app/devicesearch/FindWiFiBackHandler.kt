/*
 * On back press, tears down the Wi-Fi device search and pops the back stack.
 */
package app.devicesearch

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.ui.searchfordevice.FindWiFiDeviceFragment

class FindWiFiBackHandler(
    private val fragment: FindWiFiDeviceFragment
) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        // Both branches call cleanUp(). The CONNECT family then disconnects the connection view
        // model; any other family calls reset() on what bindViewModelObservers() returns.
        if (fragment.deviceFamilyName == "CONNECT") {
            fragment.cleanUp()
            fragment.connectViewModel.disconnect()
        } else {
            fragment.cleanUp()
            fragment.bindViewModelObservers().reset()
        }
        fragment.findNavController().popBackStack()
    }
}
