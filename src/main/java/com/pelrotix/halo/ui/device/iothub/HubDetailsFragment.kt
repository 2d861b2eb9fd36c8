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

/**
 * Shows hub status values read from the shared hub view model, one text view per LiveData.
 */
class HubDetailsFragment : Fragment(R.layout.fragment_iot_hub_details) {
    private val viewBinding by viewBinding(FragmentIotHubDetailsBinding::bind)

    /**
     * Scoped to the activity, so this screen reads the same view model instance as the other hub
     * screens in that activity.
     */
    private val hubViewModel by activityViewModels<HubHomeViewModel>()

    /**
     * Lazy so the lookup runs on first use, once the fragment is attached to its navigation host.
     */
    val navController by lazy { findNavController() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tbFirmwareDetails.apply {
            setNavigationOnClickListener { navController.navigateUp() }
            title = context.getString(R.string.hub_details)
        }
        val binding = viewBinding

        // Observers use viewLifecycleOwner so they stop when the view is destroyed, and
        // re-registering on a recreated view adds no duplicates. A null value renders as the text
        // "null".
        hubViewModel.internetStatus.observe(viewLifecycleOwner) {
            binding.tvInternetStatus.text = it.toString()
        }

        hubViewModel.internetSource.observe(viewLifecycleOwner) {
            binding.tvInternetSource.text = it.toString()
        }

        hubViewModel.cloudStatus.observe(viewLifecycleOwner) {
            binding.tvCloudStatus.text = it.toString()
        }

        hubViewModel.hubLabel.observe(viewLifecycleOwner) {
            binding.tvCellularCarrier.text = it.toString()
        }

        hubViewModel.uptimeSeconds.observe(viewLifecycleOwner) {
            binding.tvCellularTowerId.text = it.toString()
        }

        hubViewModel.dataUsage.observe(viewLifecycleOwner) {
            binding.tvCellularSignalStrength.text = it.toString()
        }

        hubViewModel.carrierPriority.observe(viewLifecycleOwner) {
            binding.tvCellularCarrierPriority.text = it.toString()
        }

        hubViewModel.gpsLockState.observe(viewLifecycleOwner) {
            binding.tvLockState.text = it.toString()
        }

        hubViewModel.location.observe(viewLifecycleOwner) {
            binding.tvGPSCoordinates.text = it.toString()
        }

        hubViewModel.usageCounters.observe(viewLifecycleOwner) {
            binding.tvGPSReportingIntervalConfiguration.text = it.toString()
        }

        hubViewModel.signalLevel.observe(viewLifecycleOwner) {
            binding.tvBatteryLevel.text = it.toString()
        }

        hubViewModel.powerSource.observe(viewLifecycleOwner) {
            binding.tvPowerSource.text = it.toString()
        }

        hubViewModel.batteryTime.observe(viewLifecycleOwner) {
            binding.tvPowerSourceVoltage.text = it.toString()
        }

        hubViewModel.powerMode.observe(viewLifecycleOwner) {
            binding.tvPowerMode.text = it.toString()
        }
    }
}
