/*
 * Navigates from the smart lock search to the device search screen when the emitted screen value
 * is "SEARCH_CATEGORY"; other strings are ignored, and a null value throws at the cast.
 */
package app.devicesearch

import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.SmartLockSearchFragment

class SearchCategoryNavigationHandler(private val fragment: SmartLockSearchFragment) :

    (Any?) -> Unit {

    override fun invoke(screen: Any?) {

        val param1 = screen as String

        if (param1 == "SEARCH_CATEGORY") {
            NavHostFragment.findNavController(fragment)
                .navigate(R.id.searchForDevicesFragment, null, null)
        }
    }
}
