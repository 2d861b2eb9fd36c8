package com.pelrotix.halo.ui.searchfordevice

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import app.ui.binding.DeviceCategoriesBinding
import com.pelrotix.halo.domain.searchfordevice.DeviceCategoriesViewModel
import kotlinx.coroutines.launch

class DeviceCategoriesFragment : Fragment(R.layout.fragment_search_for_device) {

    private val viewModel by activityViewModels<DeviceCategoriesViewModel>()
    private val viewBinding: DeviceCategoriesBinding by viewBinding(DeviceCategoriesBinding::bind)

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
}
