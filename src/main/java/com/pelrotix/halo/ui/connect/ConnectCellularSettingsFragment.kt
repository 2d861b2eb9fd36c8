/*
 * Shows cellular settings: it subscribes callback objects to the activity-scoped home view model's
 * status, MWAN mode, SIM list and APN-saving streams, and routes toolbar, provider, SIM-scan and
 * access-point clicks to other callback objects. Those callbacks get the fragment, and some also
 * the binding, so the mutable fields here act as shared state between them. The screen starts with
 * dash placeholders, a visible progress bar and the SIM controls hidden.
 */
package com.pelrotix.halo.ui.connect

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.callbacks.CellularArrowClickListener
import app.ui.callbacks.CellularSettingsClickListener
import app.ui.callbacks.CellularSettingsInvoker
import app.ui.callbacks.CellularSettingsResultHandler
import app.ui.callbacks.CellularStatusCallback
import app.ui.callbacks.FragmentActionClickListener
import app.ui.callbacks.MwanModeCallback
import app.ui.callbacks.SimInfoLambda
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentConnectCellularSettingsBinding
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import listeners.BatteryRemovedAction
import androidx.navigation.fragment.NavHostFragment

class ConnectCellularSettingsFragment : Fragment(R.layout.fragment_connect_cellular_settings) {

    /**
     * A Lazy object rather than a delegated property, so navController also returns the Lazy and
     * callers must read .value to get the NavController.
     */
    val lazyHelper = lazy { NavHostFragment.findNavController(this) }
    val navController get() = lazyHelper
    private val handler = Handler(Looper.getMainLooper())
    val viewModel: ConnectHomeViewModel by activityViewModels()
    /**
     * Bound through the view-binding delegate, so it may only be read while the fragment's view
     * exists.
     */
    val viewBinding: FragmentConnectCellularSettingsBinding by viewBinding(FragmentConnectCellularSettingsBinding::bind)
    val binding: FragmentConnectCellularSettingsBinding get() = viewBinding


    /**
     * Initial values before anything assigns them: the signal level is the string "0", the text
     * fields are "--" and both flags are false.
     */
    var signalLevel = "0"
    var providerName = "--"
    var accessPointName = "--"
    var simStatus: String = "--"
    var simPresent: Boolean = false
    var roamingEnabled: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = viewBinding

        binding.run {
            tbCellularSettings.apply {
                setNavigationOnClickListener(FragmentActionClickListener(this@ConnectCellularSettingsFragment, 0))
                title = getString(R.string.cellular_settings)
                setOnMenuItemClickListener(BatteryRemovedAction(this@ConnectCellularSettingsFragment, 1))
            }

            // Observers use viewLifecycleOwner so they stop with the view. LiveData delivers only
            // from STARTED, which comes after onViewCreated, so a stored value arrives after the
            // placeholders below are set and is not overwritten by them.
            viewModel.statusInfoLiveData.observe(viewLifecycleOwner, CellularStatusCallback(this@ConnectCellularSettingsFragment))
            viewModel.mwanModeLiveData.observe(viewLifecycleOwner, MwanModeCallback(this@ConnectCellularSettingsFragment))
            viewModel.simInfoList.observe(viewLifecycleOwner, SimInfoLambda(this@ConnectCellularSettingsFragment))
            viewModel.isApnSaving.observe(viewLifecycleOwner, CellularSettingsResultHandler(this@ConnectCellularSettingsFragment))

            rsvProvider.selectedValue = getString(R.string.placeholder_dash)

            tvAccessPointValue.text = getString(R.string.placeholder_dash)
            linearProgressIndicator.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the space of these views in the layout, so the
            // screen does not shift when they are shown.
            tvCurrentSimCards.visibility = View.INVISIBLE
            btnScanSim.visibility = View.INVISIBLE
            ivHubRightArrow.visibility = View.INVISIBLE


            // Inside run, this is the binding, so each handler gets both the binding and the
            // fragment.
            rsvProvider.onClickListenerAction = CellularSettingsInvoker(this, this@ConnectCellularSettingsFragment)
            btnScanSim.setOnClickListener(CellularSettingsClickListener(this, this@ConnectCellularSettingsFragment))
            clAccessPoint.setOnClickListener(CellularArrowClickListener(this, this@ConnectCellularSettingsFragment))
        }

    }
}
