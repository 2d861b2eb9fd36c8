/*
 * Renders a nullable load state into ViewAllDeviceFragment's views. Error hides the progress bar
 * and loading shows it. Success either shows the empty view or fills the devices list through a
 * SearchDeviceAdapter whose taps go to DeviceSelectionNavigator.
 */
package app.devicesearch

import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.device.DeviceComplete
import app.devices.SearchDeviceAdapter
import com.pelrotix.halo.ui.searchfordevice.ViewAllDeviceFragment
import app.util2.LoadState
import app.util2.Resource

class ViewAllStateHandler(private val fragment: ViewAllDeviceFragment) : (Resource<*>?) -> Unit {
    override fun invoke(state: Resource<*>?) {
        with(fragment) {
            with(viewBinding) {
                // A null state gives a null status, which matches only the else branch and changes
                // nothing.
                when (state?.status) {
                    LoadState.ERROR -> progressBar.visibility = View.INVISIBLE
                    LoadState.LOADING -> progressBar.visibility = View.VISIBLE
                    LoadState.SUCCESS -> {
                        val devices: List<DeviceComplete>? =
                            state.data as List<DeviceComplete>?
                        if (devices?.isEmpty() == true) {
                            progressBar.visibility = View.INVISIBLE
                            emptyView.visibility = View.VISIBLE
                        } else {
                            devices?.let {
                                val recyclerView = viewBinding.devicesRecyclerView
                                recyclerView.layoutManager = LinearLayoutManager(requireContext())
                                // The divider is added only while the list has no decoration, so
                                // repeated success states do not stack dividers.
                                if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(
                                    DividerItemDecoration(
                                        requireContext(),
                                        DividerItemDecoration.VERTICAL
                                    )
                                )
                                // A new adapter is built on every success, replacing the one from
                                // any earlier state.
                                val adapter = SearchDeviceAdapter(
                                    DeviceSelectionNavigator(fragment)
                                )
                                adapter.submitList(devices)
                                viewBinding.devicesRecyclerView.adapter = adapter
                            }
                            progressBar.visibility = View.GONE
                            devicesRecyclerView.visibility = View.VISIBLE
                            resultsView.visibility = View.VISIBLE
                            // view is the fragment's root view, and the safe call skips it when no
                            // view exists.
                            view?.visibility = View.VISIBLE
                            resultsFooter.visibility = View.VISIBLE
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
