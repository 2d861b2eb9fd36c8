/*
 * Performs a deferred fragment action chosen by kind. Kind 0 moves the Wi-Fi search model to step
 * 2 and sets its stepChanged flag, but only when no error code is set, the model is ready and the
 * network is connected. Any other kind closes the SSID settings dialog and navigates back.
 */
package app.devicesearch

import androidx.fragment.app.Fragment
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.FindWiFiDeviceFragment
import com.pelrotix.halo.ui.wfr.WFRSSIDSettingsFragment
import androidx.navigation.NavController

// kind 0 runs the Wi-Fi search check, any other kind leaves the SSID settings screen
internal class FragmentActionRunnable(private val target: Fragment, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as FindWiFiDeviceFragment
                if (fragment.errorCode.isEmpty() &&
                    fragment.findWiFiDeviceViewModel.isReady.value &&
                    fragment.findWiFiDeviceViewModel.connectionState.value == NetworkConnectionState.CONNECTED
                ) {
                    fragment.findWiFiDeviceViewModel.setStep(2)
                    fragment.findWiFiDeviceViewModel.stepChanged.value = true
                }
            }
            else -> {
                val fragment = target as WFRSSIDSettingsFragment
                // Popping with inclusive set to false leaves the home destination itself on the
                // back stack.
                fragment.dialog?.dismiss()
                (fragment.hostActivity.value as NavController).popBackStack(R.id.wfrHomeFragment, false)
            }
        }
    }
}
