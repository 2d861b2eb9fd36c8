/*
 * Renders the manufacturer load state into the fragment's views. Loading shows the spinner and an
 * error hides it. Success either shows the no-manufacturers panel or fills the recycler with a
 * filtered list and reveals it, with selections routed to ManufacturerSelectedCallback through
 * DeviceCategoryAdapter.
 */
package app.devicesearch

import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.devices.DeviceCategoryAdapter
import manufacturer.ManufacturerComplete
import app.util2.Resource
import app.util2.LoadState

internal class ManufacturerStateObserver(private val fragment: ManufacturerDevicesFragment2) :
    (Resource<*>) -> Unit {
    override fun invoke(state: Resource<*>) {
        val viewBinding = fragment.viewBinding

        when (state.status) {
            LoadState.SUCCESS -> {
                val manufacturers = state.data as List<ManufacturerComplete>
                // An empty list only hides the spinner and shows the empty panel. The recycler and
                // the headings keep their current visibility.
                if (manufacturers.isEmpty()) {
                    viewBinding.lsManufacturersLoading.visibility = View.INVISIBLE
                    viewBinding.flNoManufacturersFound.visibility = View.VISIBLE
                } else {
                    val rvDeviceManufacturers = fragment.viewBinding.rvDeviceManufacturers
                    val context = fragment.requireContext()
                    rvDeviceManufacturers.setLayoutManager(LinearLayoutManager(context))
                    // The divider is added only when the recycler has none yet, so repeated
                    // success states do not stack dividers.
                    if ((0 until rvDeviceManufacturers.itemDecorationCount).none { rvDeviceManufacturers.getItemDecorationAt(it) is DividerItemDecoration }) {
                        rvDeviceManufacturers.addItemDecoration(
                            DividerItemDecoration(fragment.requireContext(), DividerItemDecoration.VERTICAL)
                        )
                    }
                    val selectedCallback = ManufacturerSelectedCallback(fragment)
                    val deviceCategoryAdapter =
                        DeviceCategoryAdapter(selectedCallback)

                    val filteredManufacturers: MutableList<ManufacturerComplete?> = ArrayList()
                    for (i in manufacturers) {
                        // Drops entries named exactly "NOT_SET" (the match is case-sensitive) and
                        // entries with null devices. For [A, NOT_SET, B], where B has null
                        // devices, only A remains.
                        if (!i.name.equals("NOT_SET", false) && i.devices != null
                        ) {
                            filteredManufacturers.add(i)
                        }
                    }

                    // Each success builds a new adapter and sets it on the recycler, replacing the
                    // previous one.
                    deviceCategoryAdapter.submitList(filteredManufacturers)
                    fragment.viewBinding.rvDeviceManufacturers.setAdapter(deviceCategoryAdapter)

                    // Here the spinner becomes GONE. The empty and error branches make it
                    // INVISIBLE instead.
                    viewBinding.lsManufacturersLoading.visibility = View.GONE
                    viewBinding.rvDeviceManufacturers.visibility = View.VISIBLE
                    viewBinding.tvDeviceList.visibility = View.VISIBLE
                    fragment.view?.visibility = View.VISIBLE
                    viewBinding.vDivider.visibility = View.VISIBLE
                }

            }

            LoadState.LOADING -> viewBinding.lsManufacturersLoading.visibility = View.VISIBLE
            // An error only hides the spinner and shows no message or empty panel.
            LoadState.ERROR -> viewBinding.lsManufacturersLoading.visibility = View.INVISIBLE
            else -> {}
        }
    }
}
