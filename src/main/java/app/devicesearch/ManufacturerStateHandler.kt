/*
 * Renders a manufacturer load state into ManufacturerDevicesFragment's views. Error hides the
 * progress bar and loading shows it. Success titles the screen with the manufacturer name, then
 * either shows the empty view or fills the devices list through a CompatibleDeviceAdapter whose
 * taps go to DeviceSelectedHandler. Any other status is ignored.
 */
package app.devicesearch

import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.ManufacturerDevicesFragment
import app.devices.CompatibleDeviceAdapter
import manufacturer.ManufacturerComplete
import app.util2.LoadState
import app.util2.Resource

class ManufacturerStateHandler(private val fragment: ManufacturerDevicesFragment) :
    (Resource<*>) -> Unit {
    override fun invoke(state: Resource<*>) {
        with(fragment) {
            when (state.status) {
                // Error only hides the progress bar, leaving the list, title and empty view as
                // they were.
                LoadState.ERROR -> getBinding().progressBar.visibility = View.INVISIBLE
                LoadState.LOADING -> getBinding().progressBar.visibility = View.VISIBLE
                LoadState.SUCCESS -> {
                    // A new adapter is built for each success state but only attached in the
                    // non-empty branch.
                    val adapter = CompatibleDeviceAdapter(
                        DeviceSelectedHandler(fragment)
                    )
                    // Null data falls back to the pelrotix string for the name and leads to the
                    // empty-view branch.
                    val manufacturerData = state.data as ManufacturerComplete?
                    val manufacturerName =
                        manufacturerData?.name ?: getString(R.string.pelrotix)
                    getBinding().compatibleDevicesText.text = getString(
                        R.string.sensor_devices_compatible,
                        manufacturerName
                    )
                    val deviceList = manufacturerData?.devices
                    // Null data and an empty device list are treated alike: the title and results
                    // container are shown with the empty view, and the list's own visibility is
                    // left unchanged.
                    if (deviceList.isNullOrEmpty())
                    {
                        getBinding().compatibleDevicesText.visibility = View.VISIBLE
                        getBinding().resultsView.visibility = View.VISIBLE
                        getBinding().progressBar.visibility = View.GONE
                        getBinding().emptyView.visibility = View.VISIBLE
                    }
                    else
                    {
                        // Each success replaces the list's adapter and layout manager, so a second
                        // success state shows only the new list.
                        adapter.submitList(deviceList)
                        getBinding().devicesRecyclerView.adapter = adapter
                        (getBinding().devicesRecyclerView as RecyclerView).layoutManager =
                            LinearLayoutManager(requireContext())
                        // The divider is added only while the list has no decoration, so repeated
                        // success states do not stack dividers.
                        if ((getBinding().devicesRecyclerView as RecyclerView).itemDecorationCount == 0) (getBinding().devicesRecyclerView as RecyclerView).addItemDecoration(
                            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
                        )
                        getBinding().progressBar.visibility = View.GONE
                        getBinding().devicesRecyclerView.visibility = View.VISIBLE
                        getBinding().compatibleDevicesText.visibility = View.VISIBLE
                        getBinding().resultsView.visibility = View.VISIBLE
                    }
                }

                else -> {}
            }
        }
    }
}
