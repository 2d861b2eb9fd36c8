package com.pelrotix.halo.ui.searchfordevice

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentSearchForDeviceBinding
import com.pelrotix.halo.domain.searchfordevice.DeviceCategoriesViewModel
import kotlinx.coroutines.launch
import android.view.MenuItem
import androidx.navigation.fragment.findNavController
import app.devicesearch.DeviceCategoriesMenuListener
import app.devicesearch.DeviceCategoriesStateHandler
import app.util2.Resource

class DeviceCategoriesFragment : Fragment(R.layout.fragment_search_for_device) {

    private val viewModel by activityViewModels<DeviceCategoriesViewModel>()
    private val viewBinding: FragmentSearchForDeviceBinding by viewBinding(FragmentSearchForDeviceBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.tbDeviceCategories.apply {
            setNavigationOnClickListener { navigateUp() }
            setOnMenuItemClickListener { item -> handleMenuItem(item) }
        }

        // Observing with viewLifecycleOwner removes the observer when this view is destroyed.
        viewModel.categoriesState.observe(viewLifecycleOwner) { state -> renderDeviceCategories(state) }
        // getInt returns 0 for a missing key, so this is null only without an arguments bundle;
        // then no load starts.
        val deviceCategoryId = arguments?.getInt("category_id")
        deviceCategoryId?.let { categoryId ->
            // The load runs in the view model's scope on its background dispatcher
            viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                // Not cancelled when the view goes away.
                viewModel.loadCategories(categoryId)
            }
        }
        viewBinding.btnViewAllDevice.setOnClickListener { openDeviceList() }
    }

    /** The screen's views, for the state handler. */
    fun getBinding(): FragmentSearchForDeviceBinding = viewBinding

    /** Back to the screen that opened this one. */
    private fun navigateUp() = findNavController().navigateUp()

    /** The toolbar menu (back to the dashboard). */
    private fun handleMenuItem(item: MenuItem) = DeviceCategoriesMenuListener(this).onMenuItemClick(item)

    /** Shows the category's devices, the spinner or the error for [state]. */
    private fun renderDeviceCategories(state: Resource<*>) = DeviceCategoriesStateHandler(this).invoke(state)

    /** Opens the list of all devices. */
    private fun openDeviceList() = findNavController().navigate(R.id.allDeviceFragment, null, null)
}
