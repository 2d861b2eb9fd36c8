/*
 * Displays firmware details for the activity's FensarioHomeViewModel. The toolbar's navigation
 * button pops the back stack, and five LiveData streams from the shared view model are each passed
 * to a callback class built with this fragment. All observers are bound to the view lifecycle, so
 * they are set up again in every onViewCreated.
 */
package com.pelrotix.halo.ui.fensario

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentFensarioFirmwareDetailsBinding
import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import app.fensario.callbacks.FirmwareDetailsDisconnectListener
import app.fensario.callbacks.FirmwareInfoHandler
import app.fensario.callbacks.FirmwareNameObserver
import app.fensario.callbacks.OduInfoObserver
import app.fensario.callbacks.SatelliteConfigTextUpdater
import androidx.navigation.fragment.NavHostFragment

class FensarioFirmwareDetailsFragment :
    Fragment(R.layout.fragment_fensario_firmware_details) {

    /**
     * Bound from the fragment's view, so use it only while that view exists.
     */
    val binding by viewBinding(FragmentFensarioFirmwareDetailsBinding::bind)
    /**
     * Scoped to the activity, so this fragment shares one FensarioHomeViewModel instance, and its
     * LiveData, with other fragments of the same activity.
     */
    private val viewModel by activityViewModels<FensarioHomeViewModel>()
    /**
     * Lazy, so the NavController is looked up on first use, once the fragment is attached, not
     * during construction.
     */
    val fragmentLazy = lazy { NavHostFragment.findNavController(this) }
    /**
     * Delegates to the same Lazy as fragmentLazy, so both give one NavController.
     */
    private val navHelper by fragmentLazy

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.tbFirmwareDetails) {
            setNavigationOnClickListener { navHelper.popBackStack() }
            title = context.getString(R.string.firmware_details)
        }
        with(viewModel) {
            // Using viewLifecycleOwner drops these observers when the view is destroyed, so a
            // recreated view does not stack duplicates, and each observer gets the current value
            // when it becomes active.
            satelliteConfigLiveData.observe(
                viewLifecycleOwner,
                Observer(SatelliteConfigTextUpdater(this@FensarioFirmwareDetailsFragment))
            )
            antennaIdLiveData.observe(
                viewLifecycleOwner,
                Observer(FirmwareNameObserver(this@FensarioFirmwareDetailsFragment))
            )
            oduInformationLiveData.observe(
                viewLifecycleOwner,
                Observer(OduInfoObserver(this@FensarioFirmwareDetailsFragment)),
            )
            iduInformationLiveData.observe(
                viewLifecycleOwner,
                Observer(FirmwareInfoHandler(this@FensarioFirmwareDetailsFragment)),
            )
            connectionStateLiveData.observe(
                viewLifecycleOwner,
                Observer(FirmwareDetailsDisconnectListener(this@FensarioFirmwareDetailsFragment)),
            )
        }
    }
}
