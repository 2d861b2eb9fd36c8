/*
 * Shows the device categories held by a view model that is shared across the hosting activity.
 * When the view is created, it first observes categoriesState and wires the view-all button to
 * navigation. It then starts loading the categories in the background. Each Resource that is
 * posted goes to CategoryStateLambda for rendering.
 */
package com.pelrotix.halo.ui.searchfordevice

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentDeviceCategoriesBinding
import com.pelrotix.halo.domain.searchfordevice.SearchForDeviceViewModel
import com.pelrotix.halo.domain.searchfordevice.loadCategories
import app.devicesearch.CategoryStateLambda
import app.util2.Resource
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch

class CategoriesFragment : Fragment(R.layout.fragment_device_categories) {

    val viewBinding: FragmentDeviceCategoriesBinding by viewBinding(FragmentDeviceCategoriesBinding::bind)
    /**
     * Scoped to the activity, so the loaded state outlives this fragment's view.
     */
    private val viewModel by activityViewModels<SearchForDeviceViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner, so updates stop once the view and its binding are gone.
        viewModel.categoriesState.observe(viewLifecycleOwner) { state -> renderCategories(state) }
        viewBinding.btnViewAllDevice.setOnClickListener { showAllDevices() }
        // The load runs in the view model's scope on its background dispatcher
        viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
            // This runs in viewModelScope, so leaving the screen does not cancel it, and every new
            // view starts another load.
            viewModel.loadCategories()
        }
    }

    /** Shows the category list, the spinner or the empty view for [state]. */
    private fun renderCategories(state: Resource<*>) = CategoryStateLambda(this).invoke(state)

    /** Opens the list of all devices. */
    private fun showAllDevices() = findNavController().navigate(R.id.allDeviceFragment, null, null)
}
