/*
 * Shows the firmware details screen. onViewCreated sets the toolbar's back action and title, then
 * passes each status update from the activity-scoped home view model to a FirmwareDetailsBinder
 * built on this fragment.
 */
package com.pelrotix.halo.ui.connect

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import app.ui.callbacks.FirmwareDetailsBinder
import app.ui.callbacks.ScreenClickListener
import app.ui.binding.ModemDetailsBinding
import androidx.navigation.fragment.NavHostFragment

class ConnectFirmwareDetailsFragment : Fragment(R.layout.fragment_connect_firmware_details) {
    /**
     * Looked up lazily on first use, which must happen after the fragment is in a navigation host.
     */
    val dependencies = lazy { NavHostFragment.findNavController(this) }
    val viewModel: ConnectHomeViewModel by activityViewModels()
    /** ModemDetailsBinding is no ViewBinding, so it is bound to the current view on each use. */
    val viewBinding get() = ModemDetailsBinding.bind(requireView())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.firmwareToolbar
            .apply {
                setNavigationOnClickListener(
                    ScreenClickListener(
                        this@ConnectFirmwareDetailsFragment,
                        0,
                    ),
                )
                title = context.getString(R.string.firmware_details)
            }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, and LiveData
        // hands the latest value to the binder as soon as it subscribes.
        viewModel.statusInfoLiveData.observe(viewLifecycleOwner, FirmwareDetailsBinder(this))
    }
}
