/*
 * Drives the SSID details screen. When the view is created it sets up the toolbar, then subscribes
 * to the activity-scoped ConnectHomeViewModel, sending status info and the connected-device list
 * to callback objects that each receive this fragment. Clicks on the internet-source row and the
 * toolbar are also handed to handler objects built from this fragment and an integer. Because the
 * view model is scoped to the activity, this screen shares its state with other fragments of the
 * same activity.
 */
package com.pelrotix.halo.ui.connect

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentConnectSsidDetailsBinding
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import androidx.navigation.fragment.NavHostFragment
import app.ui.callbacks.DeviceListCallback
import app.ui.callbacks.FragmentClickHandler2
import app.ui.callbacks.MultiFragmentClickHandler
import app.ui.callbacks.SsidStatusHandler
import menus.OverflowMenuClickListener
import app.ui.callbacks.NoOpDialogAction
import app.util2.FragmentDialogs
import com.pelrotix.WDAL.devices.connect.response.ConnectedDeviceResponse

class ConnectSSIDDetailsFragment :
    Fragment(R.layout.fragment_connect_ssid_details) {

    /**
     * Bound from the fragment's inflated view, so it is only usable while that view exists.
     */
    val binding by viewBinding(FragmentConnectSsidDetailsBinding::bind)

    /**
     * Held as a Lazy, so the NavController is looked up on first access to navigator.value rather
     * than when the fragment is constructed.
     */
    val navigator = lazy { NavHostFragment.findNavController(this) }

    private val viewModel: ConnectHomeViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar()

        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a re-created view does not register them twice.
        viewModel.statusInfoLiveData.observe(viewLifecycleOwner, SsidStatusHandler(this@ConnectSSIDDetailsFragment))

        viewModel.connectedDevices.observe(viewLifecycleOwner, DeviceListCallback(this@ConnectSSIDDetailsFragment))

        binding.internetSourceLayout.setOnClickListener(FragmentClickHandler2(this@ConnectSSIDDetailsFragment, 0))
    }

    /** Shows a connected client's name, address and signal. */
    fun deviceClicked(device: ConnectedDeviceResponse) {
        // A missing hostname falls back to the placeholder string, and a missing address or signal
        // becomes "--", so the dialog never shows null.
        FragmentDialogs.showConfirmDialog(
            this, device.hostname ?: getString(R.string.placeholder_dash),
            getString(R.string.connect_client_details, device.ipaddr ?: "--", device.signal?.toString() ?: "--"),
            getString(R.string.dialog_ok), NoOpDialogAction
        )
    }

    private fun initToolbar() {
        binding.toolbar.apply {
            setNavigationOnClickListener(MultiFragmentClickHandler(this@ConnectSSIDDetailsFragment, 0))
            title = getString(R.string.ssid)

            setOnMenuItemClickListener(OverflowMenuClickListener(this@ConnectSSIDDetailsFragment, 2))
        }
    }
}
