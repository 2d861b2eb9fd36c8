/*
 * Runs when a back press reaches its OnBackPressedCallback on the device registration screen; the
 * callback argument itself is never read. It reads the fragment's device family name and asks the
 * matching home view model to end its link with the device, or navigates up for any other family.
 * For the five named families this code calls no navigation itself.
 */
package app.ui.registration

import androidx.activity.OnBackPressedCallback
import com.pelrotix.halo.ui.registerdevice.RegisterDeviceFragment
import androidx.navigation.fragment.NavHostFragment

// Back press handling depends on the device family; other families just navigate up.
class BackPressHandler(private val fragment: RegisterDeviceFragment) :
    (OnBackPressedCallback) -> Unit {
    override fun invoke(p1: OnBackPressedCallback) {
        val familyName = fragment.deviceFamilyName
        // Matching is exact string equality, so a null family name, or any other spelling such as
        // lower case, falls through to the else branch.
        when(familyName) {
            "HALOHUB" -> {
                val hubHomeViewModel = fragment.hubHomeViewModel
                val deviceIdentifier = fragment.deviceIdentifier
                // HALOHUB, RVHALO and FENSARIO pass deviceIdentifier. CONNECT and WFRANGR
                // disconnect without one.
                hubHomeViewModel.disconnectHub(deviceIdentifier)
            }
            "CONNECT" -> {
                val connectHomeViewModel = fragment.getConnectHomeViewModel()
                connectHomeViewModel.disconnect()
            }
            "RVHALO" -> {
                val haloVoiceDeviceViewModel = fragment.haloVoiceDeviceViewModel
                val deviceIdentifier = fragment.deviceIdentifier
                haloVoiceDeviceViewModel.disconnectVoice(deviceIdentifier)
            }
            "FENSARIO" -> {
                val fensarioHomeViewModel = fragment.fensarioHomeViewModel
                val deviceIdentifier = fragment.deviceIdentifier
                fensarioHomeViewModel.disconnectIfMatching(deviceIdentifier)
            }
            "WFRANGR" -> {
                val wfrHomeViewModel = fragment.wfrHomeViewModel
                wfrHomeViewModel.disconnect()
            }
            else -> {
                // findNavController resolves the controller from the fragment's navigation host,
                // and navigateUp pops one destination.
                NavHostFragment.findNavController(fragment).navigateUp()
            }
        }
    }
}
