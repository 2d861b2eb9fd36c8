/*
 * Wires the device list screen to an activity-scoped view model: once the view exists, it sets up
 * toolbar listeners, observes the view model's state through ManufacturerStateHandler, and then
 * starts a background load for the id taken from the arguments. Results reach the screen only
 * through that observed state, and the handler reads the views back through getBinding.
 */
package com.pelrotix.halo.ui.searchfordevice

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import app.devicesearch.ManufacturerStateHandler
import app.search.lambda.ManufacturerDevicesLoader
import app.ui.actions2.SingleBankPanelMenuHandler
import app.ui.binding.DeviceCategoriesBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.searchfordevice.ManufacturerDevicesViewModel
import halo.ui.clicks.HubNavClickListener
import halo.ui.clicks.ToolbarNavClickListener
import kotlinx.coroutines.launch

/**
 * This [Fragment] shows the devices of the manufacturer passed in its arguments.
 */
class ManufacturerDevicesFragment :
    Fragment(R.layout.fragment_search_for_device) {
    /**
     * Binds lazily from requireView, so it must only be read after the view exists; reading it
     * earlier throws.
     */
    private val viewBinding by viewBinding<ManufacturerDevicesFragment, DeviceCategoriesBinding> { fragment -> DeviceCategoriesBinding.bind(fragment.requireView()) }

    /**
     * This [ManufacturerDevicesViewModel] is shared with the activity
     * and loads the devices of a manufacturer.
     */
    private val viewModel: ManufacturerDevicesViewModel by activityViewModels()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The toolbar is set up first, and the observer is added before the load starts, so the
        // handler is in place for whatever state the load posts.
        setupToolbar()
        val manufacturerDevicesState = viewModel.manufacturerDevicesState
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, so the
        // handler never touches a dead binding.
        manufacturerDevicesState.observe(viewLifecycleOwner, ManufacturerStateHandler(this))
        // The result is null only when there is no arguments bundle. If the bundle is present but
        // lacks the key, getInt returns 0, and a load still runs for id 0.
        val manufacturerId = arguments?.getInt("manufacturer_id")
        if (manufacturerId != null) {
            // The job runs in the view model's scope on its io dispatcher, so it outlives this
            // view and is cancelled only when the activity-scoped view model is cleared.
            viewModel.viewModelScope.launch(
                viewModel.dispatchers.io(),
                block = { ManufacturerDevicesLoader(viewModel, manufacturerId).execute() }
            )
        }
        viewBinding.btnViewAllDevice.setOnClickListener(HubNavClickListener(this, 1))
    }

    private fun setupToolbar() {
        val binding = viewBinding
        val toolbar = binding.tbDeviceCategories
        toolbar.setNavigationOnClickListener(
            ToolbarNavClickListener(this, 2)
        )
        toolbar.setOnMenuItemClickListener(
            SingleBankPanelMenuHandler(this, 1)
        )
    }

    /** The screen's views, for the state handler. */
    fun getBinding(): DeviceCategoriesBinding = viewBinding
}
