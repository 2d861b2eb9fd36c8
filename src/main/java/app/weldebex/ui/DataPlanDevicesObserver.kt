/*
 * Observer for the list of devices with data plans. It shows the spinner only while loading. On
 * success it shows either the list or the empty text and hands the devices to the adapter. On
 * error it shows a toast and leaves the screen.
 */
package app.weldebex.ui

import android.view.View
import app.billing3.TreasuryDevicePlan as TreasuryDevice
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.weldebex.DataPlanDevicesFragment
import app.util2.LoadState
import app.util2.Resource
import app.util2.showFormattedToast

class DataPlanDevicesObserver(
    private val fragment: DataPlanDevicesFragment
) : (Resource<List<TreasuryDevice>>) -> Unit {

    override fun invoke(resource: Resource<List<TreasuryDevice>>) {
        val fragment = fragment
        val binding = fragment.binding

        binding.lsLoading.visibility = if (resource.status == LoadState.LOADING) View.VISIBLE else View.GONE

        when (resource.status) {
            LoadState.SUCCESS -> {
                // Null data ends here with the views untouched, apart from the spinner already
                // being hidden above.
                val devices = resource.data ?: return
                // Exactly one of the list and the empty message is visible, and an empty list is
                // still submitted so that old rows are cleared.
                binding.rvDeviceWeldeBex.visibility = if (devices.isNotEmpty()) View.VISIBLE else View.GONE
                binding.tvEmpty.visibility = if (devices.isEmpty()) View.VISIBLE else View.GONE
                fragment.adapter.submitList(devices)
            }
            LoadState.ERROR -> {
                showFormattedToast(fragment, R.string.data_plans_devices_error, arrayOf(), 1)
                // After the error toast the screen pops back, because there is nothing to show.
                fragment.navController.navigateUp()
            }
            else -> {}
        }
    }
}
