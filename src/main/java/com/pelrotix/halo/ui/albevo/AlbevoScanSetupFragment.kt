/*
 * Builds the channel-scan setup screen from the layout given to CaptureController, then wires its
 * toolbar, address switch, four address fields and scan button to handler objects that each take
 * this fragment. Those handlers reach the screen's views through binding and its checks such as
 * isAddressComplete. Tower results come from towerEvents on a fragment-scoped ChannelsViewModel,
 * and ScanResultHandler observes them. The error dialog picks its message from the address switch.
 */
package com.pelrotix.halo.ui.albevo

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentAlbevoScanSetupBinding
import com.pelrotix.halo.domain.albevo.AlbevoHomeViewModel
import com.pelrotix.halo.domain.utilities.valbeno.ChannelsViewModel
import app.util2.showConfirmDialog
import app.ui.handlers.FragmentClickListener
import app.ui.handlers.ScanSetupClickListener
import app.ixberel.BatteryFragmentHandler
import androidx.navigation.fragment.NavHostFragment
import scansetup.CaptureController
import app.lornelin.ScanSetupEnableOnCheckA
import app.events.DismissDialogAction
import app.lornelin.ScanSetupEnableOnCheckD
import app.lornelin.ScanResultHandler
import app.lornelin.ScanSetupCheckedListener
import app.lornelin.ScanSetupEnableOnCheckC
import app.lornelin.ScanSetupEnableOnCheckB
import com.pelrotix.halo.ui.views.setInputTextChanged

class AlbevoScanSetupFragment: CaptureController(R.layout.fragment_albevo_scan_setup) {

    /**
     * Lazy, so the lookup only runs on first use, once the fragment sits in a NavHostFragment;
     * findNavController throws if none is found.
     */
    val navController by lazy {NavHostFragment.findNavController(this)}
    val viewBinding by viewBinding(FragmentAlbevoScanSetupBinding::bind)
    /** The screen's views, under the name its click handlers read them by. */
    val binding get() = viewBinding
    /**
     * Scoped to the activity, so this instance is shared with other fragments of the same activity
     * and outlives this fragment.
     */
    val homeViewModel by activityViewModels<AlbevoHomeViewModel>()
    /**
     * Holds the Lazy itself rather than delegating to it, so callers must go through value. The
     * owner lambda scopes the model to this fragment.
     */
    val channelsViewModel = viewModels<ChannelsViewModel>({ this })
    var alertDialog: AlertDialog? = null

    // True only when street, city, state and postal code all have input.
    fun isAddressComplete() = viewBinding.useAddress.run {
        // Only length is checked, so a field holding just a space counts as filled.
        rivStreet.inputValue.length > 0 && rivCity.inputValue.length > 0 && rivState.inputValue.length > 0 && rivPostal.inputValue.length > 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tbScanSetup.apply {
            title = getString(R.string.channel_scan)
            // Each handler is built with this fragment, so it can reach the screen and the view
            // models through the public members above.
            setNavigationOnClickListener(FragmentClickListener(this@AlbevoScanSetupFragment, 3))
            setOnMenuItemClickListener(BatteryFragmentHandler(this@AlbevoScanSetupFragment))
        }
        viewBinding.useAddress.apply {
            smUseAddress.setOnCheckedChangeListener(ScanSetupCheckedListener(this@AlbevoScanSetupFragment))
            rivCity.setInputTextChanged(ScanSetupEnableOnCheckA(this@AlbevoScanSetupFragment))
            rivStreet.setInputTextChanged(ScanSetupEnableOnCheckB(this@AlbevoScanSetupFragment))
            rivState.setInputTextChanged(ScanSetupEnableOnCheckC(this@AlbevoScanSetupFragment))
            rivPostal.setInputTextChanged(ScanSetupEnableOnCheckD(this@AlbevoScanSetupFragment))
        }
        viewBinding.btnSetupChannelScan.apply {
            setOnClickListener(ScanSetupClickListener(this@AlbevoScanSetupFragment, 2))
        }

        val liveDataObserver = ScanResultHandler(this)
        // Reading value here first creates the view model. Observing with viewLifecycleOwner drops
        // the observer when the view is destroyed, and each new view registers a fresh one.
        channelsViewModel.value.towerEvents.observe(viewLifecycleOwner, liveDataObserver)
    }

    /** Tells the user no tower data came back for the address or location given. */
    fun showOtaErrorDialog() = showOtaErrorDialog(this)

    companion object {
        @JvmStatic
        fun showOtaErrorDialog(fragment: AlbevoScanSetupFragment) {
            // The switch is read when the dialog is built: the address message if it is checked,
            // the location message otherwise.
            val position = if (fragment.viewBinding.useAddress.smUseAddress.isChecked) R.string.address_ota_error
                else R.string.location_ota_error
            val title = fragment.getString(R.string.tower_data_error)
            val msg = fragment.getString(position)
            val positive =  fragment.getString(R.string.dialog_ok)
            fragment.showConfirmDialog(
                title,
                msg,
                positive, DismissDialogAction,
                isCancelable = false
            )
        }
    }
}
