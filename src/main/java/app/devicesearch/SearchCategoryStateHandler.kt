/*
 * When the screen value is "SEARCH_CATEGORY", rebinds the FindWiFiDeviceFragment's observers and
 * resets the search on the view model for its device family, then navigates to the device search
 * screen. The connect view model is reset for CONNECT and wfrHomeViewModel for any other family.
 * Other values are ignored, and null throws at the cast.
 */
package app.devicesearch

import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.FindWiFiDeviceFragment

class SearchCategoryStateHandler(private val fragment: FindWiFiDeviceFragment) :

    (Any?) -> Unit {

    override fun invoke(screen: Any?) {

        val param1 = screen as String

        if (param1 == "SEARCH_CATEGORY") {
            if (fragment.deviceFamilyName == "CONNECT") {
                fragment.bindViewModelObservers()
                fragment.connectViewModel.resetSearch()
                NavHostFragment.findNavController(fragment)
                    .navigate(R.id.searchForDevicesFragment, null, null)
            } else {
                fragment.bindViewModelObservers()

                fragment.wfrHomeViewModel.resetSearch()
                NavHostFragment.findNavController(fragment)
                    .navigate(R.id.searchForDevicesFragment, null, null)
            }
        }
    }
}
