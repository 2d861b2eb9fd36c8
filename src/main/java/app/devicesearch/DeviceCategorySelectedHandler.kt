/*
 * Turns a device picked from a category into navigation arguments and opens the search screen that
 * matches its family id.
 */
package app.devicesearch

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import category.CategoryComplete
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.DeviceCategoriesFragment

class DeviceCategorySelectedHandler(
    private val fragment: DeviceCategoriesFragment
) : (CategoryComplete.Device) -> Unit {
    override fun invoke(device: CategoryComplete.Device) {
        val bundle = bundleOf(
            "model_number" to device.modelNumber,
            "device_family_name" to (device.family?.name ?: ""),
            "device_connectivity_mode" to device.connectivityMode.let {
                // Uses the first mode's id, or -1 when the list is null or empty.
                if (it != null && it.isNotEmpty()) it[0].id else -1
            },
            "device_name" to device.name
        )
        val familyId = device.family?.id
        // Family ids 7 and 8 open the find-connect screen and 19 opens the smart lock search. Any
        // other id, including a null family, opens the connect-and-add screen. For example, id 19
        // goes to smartLockSearchFragment.
        when (familyId) {
            7, 8 -> fragment.findNavController().navigate(R.id.findConnectFragment, bundle, null)
            19 -> fragment.findNavController().navigate(R.id.smartLockSearchFragment, bundle, null)
            else -> fragment.findNavController().navigate(R.id.deviceConnectAddFragment, bundle, null)
        }
    }
}
