/*
 * Shows a read-only details screen for a hub: each value exposed by the shared hub view model is
 * observed and written as text into its own view in the layout. The fragment holds no data of its
 * own; values come only from the activity-scoped view model, and the toolbar's up button is the
 * only way out. All observers are registered in onViewCreated, once the binding has a view to bind
 * to.
 */
package com.pelrotix.halo.ui.device.iothub

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentIotHubDetailsBinding
import com.pelrotix.halo.domain.device.hub.HubHomeViewModel

class HubDetailsFragment : Fragment(R.layout.fragment_iot_hub_details) {
    /**
     * The binding is tied to the fragment's view, so it is usable only between onViewCreated and
     * view destruction.
     */
    private val viewBinding by viewBinding(FragmentIotHubDetailsBinding::bind)

    /**
     * Scoped to the activity, so this screen reads the same view model instance as other fragments
     * of that activity and does not load the values itself.
     */
    private val hubViewModel by activityViewModels<HubHomeViewModel>()

    /**
     * Lazy, so the controller is looked up on the first up-button tap, when the fragment is
     * already attached.
     */
    val navController by lazy { findNavController() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tbFirmwareDetails.apply {
            setNavigationOnClickListener { navController.navigateUp() }
            title = context.getString(R.string.hub_details)
        }
        // Captured once by every observer lambda below, rather than going through the delegate on
        // each update.
        val binding = viewBinding

        // Observers use viewLifecycleOwner so they stop when the view is destroyed, and
        // re-registering on a recreated view adds no duplicates. A value the hub has not reported
        // reads "Not available".
        hubViewModel.internetStatus.observe(viewLifecycleOwner) {
            // Any value is shown through toString, so a reported 42 reads "42"; only null falls
            // back to the string resource.
            binding.tvInternetStatus.text = it?.toString() ?: getString(R.string.not_available)
        }

        hubViewModel.internetSource.observe(viewLifecycleOwner) {
            binding.tvInternetSource.text = it?.toString() ?: getString(R.string.not_available)
        }

        hubViewModel.cloudStatus.observe(viewLifecycleOwner) {
            binding.tvCloudStatus.text = it?.toString() ?: getString(R.string.not_available)
        }

        hubViewModel.hubLabel.observe(viewLifecycleOwner) {
            binding.tvCellularCarrier.text = it?.toString() ?: getString(R.string.not_available)
        }

        hubViewModel.uptimeSeconds.observe(viewLifecycleOwner) {
            binding.tvCellularTowerId.text = it?.toString() ?: getString(R.string.not_available)
        }

        hubViewModel.dataUsage.observe(viewLifecycleOwner) {
            binding.tvCellularSignalStrength.text = it?.toString() ?: getString(R.string.not_available)
        }

        hubViewModel.carrierPriority.observe(viewLifecycleOwner) {
            binding.tvCellularCarrierPriority.text = it?.toString() ?: getString(R.string.not_available)
        }

        hubViewModel.gpsLockState.observe(viewLifecycleOwner) {
            binding.tvLockState.text = it?.toString() ?: getString(R.string.not_available)
        }

        hubViewModel.location.observe(viewLifecycleOwner) {
            binding.tvGPSCoordinates.text = it?.toString() ?: getString(R.string.not_available)
        }

        hubViewModel.usageCounters.observe(viewLifecycleOwner) {
            binding.tvGPSReportingIntervalConfiguration.text = it?.toString() ?: getString(R.string.not_available)
        }

        hubViewModel.signalLevel.observe(viewLifecycleOwner) {
            binding.tvBatteryLevel.text = it?.toString() ?: getString(R.string.not_available)
        }

        hubViewModel.powerSource.observe(viewLifecycleOwner) {
            binding.tvPowerSource.text = it?.toString() ?: getString(R.string.not_available)
        }

        hubViewModel.batteryTime.observe(viewLifecycleOwner) {
            binding.tvPowerSourceVoltage.text = it?.toString() ?: getString(R.string.not_available)
        }

        hubViewModel.powerMode.observe(viewLifecycleOwner) {
            // The last field follows the same pattern, so a new field needs only another observer
            // and view here.
            binding.tvPowerMode.text = it?.toString() ?: getString(R.string.not_available)
        }
    }
}
