/*
 * Shows firmware details. onViewCreated sets the toolbar title, attaches a navigation listener,
 * and observes the activity-scoped home view model's statusLiveData with an observer that receives
 * this fragment.
 */
package com.pelrotix.halo.ui.wfr

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.binding.ModemDetailsBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import app.callbacks4.FirmwareDetailsObserver
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.wfr.WFRHomeViewModel
import app.device.ui.ActionClickListener
import androidx.navigation.fragment.NavHostFragment

class WFRFirmwareDetailsFragment :
    Fragment(R.layout.fragment_connect_firmware_details) {

    val viewBinding: ModemDetailsBinding get() = ModemDetailsBinding.bind(requireView())
    private val viewModel: WFRHomeViewModel by activityViewModels()
    val navigation by lazy { NavHostFragment.findNavController(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.firmwareToolbar.apply {
            setNavigationOnClickListener(ActionClickListener(this@WFRFirmwareDetailsFragment, 3))

            title = this.context.getString(R.string.firmware_details)
        }

        // Observing with viewLifecycleOwner delivers updates only while the view exists and
        // removes the observer when the view is destroyed, so the observer never runs against a
        // missing view.
        viewModel.statusLiveData.observe(viewLifecycleOwner, FirmwareDetailsObserver(
            this
        ))
    }
}
