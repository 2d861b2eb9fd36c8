/*
 * Shows the devices attached to one hub as a list of tiles under a toolbar titled with the hub's
 * name. onViewCreated reads the name and registration id from the arguments, sets up the toolbar,
 * scroll listener and adapter, and starts observing the view model's connected devices. onStart
 * then asks the view model to search by that id. Tapping a tile either navigates to a resolved
 * destination or opens a popup dialog.
 */
package com.pelrotix.halo.ui.device.iothub

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentHubConnectedDevicesBinding
import app.dashboard.DashboardRegistration
import com.pelrotix.halo.domain.device.HubConnectedDevicesViewModel
import app.util2.DeviceDestinationResolver
import app.ui.list.DeviceTileAdapter
import app.device.ui.DeviceResourcesFragment
import app.ui.actions4.DeviceListUpdateAction
import app.ui.actions4.HubConnectedDevicesBaseFragment
import app.ui.actions4.ScrollAlphaListener
import app.ui.actions4.SettingsActionClickListener
import menu.MenuHelper
import androidx.navigation.fragment.NavHostFragment

class HubConnectedDevicesFragment :
    HubConnectedDevicesBaseFragment(R.layout.fragment_hub_connected_devices) {

    private val viewBinding: FragmentHubConnectedDevicesBinding by viewBinding(
        FragmentHubConnectedDevicesBinding::bind
    )

    /** The view binding, as the split-out device list observer reaches it. */
    val binding: FragmentHubConnectedDevicesBinding get() = viewBinding

    private var deviceName: String = ""
    /**
     * Stays empty when the argument is missing, and the empty id is still passed to the search.
     */
    private var registrationId: String = ""

    /**
     * Lazy, so the nav controller is only looked up on the first navigation, once the fragment is
     * in the hierarchy.
     */
    val navigator by lazy { NavHostFragment.findNavController(this) }

    private val viewModel: HubConnectedDevicesViewModel by viewModels()

    /**
     * Opens the destination mapped to the clicked device,
     * or shows the device popup when there is none.
     */
    private fun navigateToDevice(device: DashboardRegistration) {
        // The resolver returns a bundle together with a nullable destination; the bundle is used
        // in both branches.
        val (bundle, destination) = DeviceDestinationResolver.resolveDeviceDestination(requireContext(), device.registration)

        if (destination != null) {
            // Navigate to the mapped fragment
            navigator.navigate(destination, bundle, null)
        } else {
            // A new dialog is created on each click and shown on the parent fragment manager under
            // a fixed tag.
            DeviceResourcesFragment().apply {
                arguments = bundle
            }.show(
                parentFragmentManager,
                "DEVICE_POPUP_FRAGMENT"
            )
        }
    }

    override fun onStart() {

        super.onStart()
        // onStart runs after onViewCreated, so registrationId is already read from the arguments
        // here.
        viewModel.searchDevices(registrationId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deviceName = arguments?.getString("device_name") ?: ""
        arguments?.getString("device_id")
        registrationId = arguments?.getString("registration_id") ?: ""

        viewBinding.tbDevices.apply {
            MenuHelper.prepare(menu)
            // The toolbar background starts fully transparent.
            background.alpha = 0

            setNavigationOnClickListener(
                SettingsActionClickListener(
                    this@HubConnectedDevicesFragment,
                    0
                )
            )

            // overflowIcon can be null, in which case no tint is applied.
            overflowIcon?.setTint(
                ResourcesCompat.getColor(resources, R.color.primaryB_87, requireContext().theme)
            )
            title = deviceName
        }

        viewBinding.apply {

            svHubDevices.setOnScrollChangeListener(
                ScrollAlphaListener(this)
            )

            rvHubDevices.adapter = DeviceTileAdapter(::navigateToDevice)
        }

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed.
        viewModel
            .connectedDevices
            .observe(viewLifecycleOwner, DeviceListUpdateAction(this)::invoke)
    }
}
