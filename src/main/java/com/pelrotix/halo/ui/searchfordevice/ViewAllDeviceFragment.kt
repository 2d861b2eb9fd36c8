/*
 * Shows the device list: after the view is created it wires the toolbar's navigation and menu
 * clicks, takes over the system back press, and passes each devicesState update from the
 * activity-scoped view model to ViewAllStateHandler.
 */
package com.pelrotix.halo.ui.searchfordevice

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentViewAllDeviceBinding
import com.pelrotix.halo.domain.searchfordevice.AllDeviceViewModel
import app.devicesearch.BackPressCallback
import app.devicesearch.ViewAllStateHandler
import app.ui.hub.ToolbarClickListener
import app.ui.hub.ToolbarMenuItemListener

class ViewAllDeviceFragment : Fragment(R.layout.fragment_view_all_device) {

    val viewBinding: FragmentViewAllDeviceBinding by viewBinding(FragmentViewAllDeviceBinding::bind)
    /**
     * Scoped to the host activity, so fragments in the same activity share one AllDeviceViewModel;
     * the instance is first resolved when value is read in onViewCreated.
     */
    private val viewModelLazy: Lazy<AllDeviceViewModel> = activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = viewBinding.tbDevices
        toolbar.setNavigationOnClickListener(ToolbarClickListener(toolbar, 1))

        toolbar.setOnMenuItemClickListener(ToolbarMenuItemListener(toolbar, 2))

        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed and never acts for a dead view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            onBackPressed = BackPressCallback(this))

        viewModelLazy.value.devicesState.observe(viewLifecycleOwner,
            ViewAllStateHandler(this))

    }

}
