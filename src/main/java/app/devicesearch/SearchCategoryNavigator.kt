/*
 * Sends the connect-and-add screen to device search only when the state is exactly
 * SEARCH_CATEGORY; every other string is ignored.
 */
package app.devicesearch

import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment

class SearchCategoryNavigator(
    private val fragment: DeviceConnectAddFragment
) : (String) -> Unit {
    override fun invoke(state: String) {
        if (state == "SEARCH_CATEGORY") {
            fragment.findNavController().navigate(R.id.searchForDevicesFragment, null, null)
        }
    }
}
