/*
 * Shows device tiles in a grid and opens a destination for the tapped device. The tile list comes
 * from the view model's tiles LiveData, which DeviceTilesListHandler observes for the life of the
 * view. A tap reaches navigateToDevice through the adapter's callback. That method picks a
 * navigation action from the device's first variant identifier and the screen mode resource. When
 * no action fits, it shows DeviceResourcesFragment as a popup instead. The adapter belongs to the
 * fragment, not the view, so onDestroyView detaches it from the RecyclerView.
 */
package com.pelrotix.halo.ui.designsystem

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentDeviceTilesBinding
import com.pelrotix.halo.domain.designsystem.DeviceTilesViewModel
import app.device.DeviceComplete
import app.device3.DeviceModel
import app.devicelist.DeviceTileAdapter
import app.ui.handlers.DeviceTilesFragmentBase
import app.ui.handlers.DeviceTilesListHandler
import app.device.ui.DeviceResourcesFragment
import screen.ScreenMode

class DeviceTilesFragment :
    DeviceTilesFragmentBase(R.layout.fragment_device_tiles) {
    val viewBinding by viewBinding(FragmentDeviceTilesBinding::bind)
    private val viewModel: DeviceTilesViewModel by viewModels()
    /**
     * The adapter is created once per fragment instance and so can outlive a destroyed view.
     */
    val adapter =
        DeviceTileAdapter { deviceComplete ->
            navigateToDevice(deviceComplete)
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.headerSection.toolbar.apply {
            setNavigationOnClickListener {
                findNavController().popBackStack()
            }
            setTitle(R.string.title_device_tiles)
        }

        viewBinding.listSection.recyclerView.apply {
            adapter = this@DeviceTilesFragment.adapter
            setHasFixedSize(true)
            // The column count comes from a resource, so a resource qualifier can give different
            // screens different grid widths.
            val columnCount = this@DeviceTilesFragment.resources.getInteger(R.integer.dashboard_columns_count)
            layoutManager = GridLayoutManager(requireContext(), columnCount)
        }

        // Using viewLifecycleOwner stops delivery when the view is destroyed and starts it again
        // for a recreated view.
        viewModel.tiles.observe(
            viewLifecycleOwner,
            DeviceTilesListHandler(this),
        )

        // The list starts hidden with the header shown. This code does not change either again.
        viewBinding.listSection.apply {
            recyclerView.isVisible = false
            headerText.isVisible = true
        }
    }

    override fun onDestroyView() {
        // Clearing the adapter means the fragment-lived adapter no longer stays attached to the
        // destroyed view's RecyclerView.
        viewBinding.listSection.recyclerView.adapter = null
        super.onDestroyView()
    }

    private fun navigateToDevice(device: DeviceComplete) {
        // Navigate to the device screen, or show a popup when no screen fits.
        val args =
            bundleOf(
                "device_name" to device.name,
                "device_id" to device.id,
                "model_number" to device.modelNumber,
            )

        val navId =
            when {
                // This branch matches only when the first variant's identifier is UNKNOWN on a
                // phone. The trailing == true turns a null chain into false. Null comes from null
                // variants, an empty list or a null identifier. For example, UNKNOWN on a tablet
                // fails here and fails the later phone check too, so it ends at the popup.
                device.variants?.firstOrNull()?.identifier?.let { identifier ->
                    identifier == DeviceModel.UNKNOWN &&
                        // screen_mode: 1 is a phone, 2 a tablet in portrait, anything else a tablet in landscape
                        when (requireContext().resources.getInteger(R.integer.screen_mode)) {
                            1 -> ScreenMode.PHONE
                            2 -> ScreenMode.TABLET_PORTRAIT
                            else -> ScreenMode.TABLET_LANDSCAPE
                        } == ScreenMode.PHONE
                } == true ->
                    R.id.action_deviceTilesFragment_to_deviceFullFragment

                // These model checks take effect whatever the screen mode, so these devices get
                // their own screen on tablets as well.
                device.variants?.firstOrNull()?.identifier == DeviceModel.IOTHUB ->
                    R.id.action_deviceTilesFragment_to_hubDeviceFragment

                device.variants?.firstOrNull()?.identifier == DeviceModel.SK2IDU ||
                    device.variants?.firstOrNull()?.identifier == DeviceModel.SK2IDUK66 ->
                    R.id.action_deviceTilesFragment_to_fensarioHomeFragment
                device.variants?.firstOrNull()?.identifier == DeviceModel.RVHALO ->
                    R.id.action_deviceTilesFragment_to_haloVoiceFragment

                // Any device not matched above opens the full screen only on phones. On tablets it
                // falls to null.
                when (requireContext().resources.getInteger(R.integer.screen_mode)) {
                    1 -> ScreenMode.PHONE
                    2 -> ScreenMode.TABLET_PORTRAIT
                    else -> ScreenMode.TABLET_LANDSCAPE
                } == ScreenMode.PHONE ->
                    R.id.action_deviceTilesFragment_to_deviceFullFragment

                else -> null
            }

        // Both routes pass the same args bundle: name, id and model number. The popup is shown
        // through the parent fragment manager with a fixed tag.
        if (navId != null) {
            findNavController().navigate(navId, args, null)
        } else {
            DeviceResourcesFragment().apply {
                arguments = args
                show(this@DeviceTilesFragment.parentFragmentManager, "DEVICE_POPUP_FRAGMENT")
            }
        }
    }
}
