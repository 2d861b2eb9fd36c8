/*
 * Renders a loaded device category into a DeviceCategoriesFragment's views according to the load
 * state of a Resource. On LOADING it shows the progress bar. On SUCCESS it builds a fresh
 * SearchResultAdapter whose selections go to DeviceCategorySelectedHandler, fills the
 * compatible-devices text and the list, then hides progress and reveals the list and headers. On
 * ERROR it only makes the progress bar invisible, and any other status changes nothing.
 */
package app.devicesearch

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import app.devices.SearchResultAdapter
import app.util2.LoadState
import app.util2.Resource
import category.CategoryComplete
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.DeviceCategoriesFragment

class DeviceCategoriesStateHandler(private val fragment: DeviceCategoriesFragment) :

    (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // Unchecked cast: a value that is not a Resource throws here.
        val model = p1 as Resource<*>
        when (model.status) {
            LoadState.LOADING -> {
                fragment.getBinding().progressBar.visibility = View.VISIBLE
            }

            LoadState.SUCCESS -> {

                val adapter = SearchResultAdapter(DeviceCategorySelectedHandler(fragment))
                val result = model.data as CategoryComplete?
                val displayName =
                    result?.name ?: fragment.getString(R.string.pelrotix)
                fragment.getBinding().compatibleDevicesText.text = fragment.getString(
                    R.string.sensor_devices_compatible, displayName
                )
                // A null result or null devices passes null to submitList.
                adapter.submitList(result?.devices?.data)
                with(fragment.getBinding().deviceList) {
                    this.adapter = adapter
                    layoutManager = LinearLayoutManager(fragment.requireContext())
                    // The divider is added only when none exists, so repeated SUCCESS emissions do
                    // not stack dividers on the same list.
                    if (itemDecorationCount == 0) addItemDecoration(
                        DividerItemDecoration(
                            fragment.requireContext(), DividerItemDecoration.VERTICAL
                        )
                    )
                }

                fragment.getBinding().progressBar.visibility = View.GONE
                fragment.getBinding().deviceList.visibility = View.VISIBLE
                fragment.getBinding().compatibleDevicesText.visibility = View.VISIBLE
                fragment.getBinding().devicesHeader.visibility = View.VISIBLE
            }

            LoadState.ERROR -> {
                // The list and headers keep whatever visibility they had before the error.
                fragment.getBinding().progressBar.visibility = View.INVISIBLE
            }

            else -> {}
        }
    }
}
