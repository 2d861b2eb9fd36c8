/*
 * Shows the Wi-Fi connection screen. onViewCreated logs, attaches click handlers to the toolbar,
 * its menu, the add-network text, the scan button and the status image, then adds six observers on
 * the activity-scoped home and Wi-Fi view models. Each observer handler receives this fragment, so
 * the handlers can reach its binding, view models and setup step. All observers are tied to
 * viewLifecycleOwner, so they are dropped when the view is destroyed and added again on the next
 * onViewCreated. The companion function shows a modal dialog with a single OK button that names
 * the network whose password was rejected.
 */
package com.pelrotix.halo.ui.fensario

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentTravConnectWifiBinding
import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import com.pelrotix.halo.domain.fensario.FensarioWifiViewModel
import androidx.appcompat.app.AlertDialog
import symeza.SetupStep
import logging.Logger2
import app.ui.actions2.MultiActionClickListener
import androidx.navigation.fragment.NavHostFragment
import app.fensario.callbacks.ConnectWifiFragmentBase
import app.fensario.callbacks.ConnectedSsidHandler
import app.fensario.callbacks.NetworkStateHandler
import app.fensario.callbacks.ShowWifiErrorLambda
import travlerui.StatusRetryClick
import app.fensario.callbacks.WifiConnectionStateHandler
import app.fensario.callbacks.WifiDisconnectHandler
import app.fensario.callbacks.WifiScanResultsHandler
import app.ui.actions3.DeviceActionClickListener
import app.ui.actions3.FragmentActivityClickListener
import app.ui.actions3.FragmentNavClickListener

class TravConnectWifiFragment : ConnectWifiFragmentBase(R.layout.fragment_trav_connect_wifi) {

    companion object {
        /**
         * The dialog is not cancelable, so the OK button is the only way to close it. alertDialog
         * is declared nullable before the builder so the click lambda can capture it and reach the
         * instance created later.
         */
        fun showIncorrectPasswordDialog(fragment: TravConnectWifiFragment, ssid: String) {
            var alertDialog: Dialog? = null

            // Build the dialog
            val builder = AlertDialog.Builder(
                fragment.requireContext(),
                R.style.halo_dialog_style
            )

            // Inflate the layout
            val inflater = fragment.layoutInflater
            // No parent is passed because the dialog builder hosts this view.
            val dialogLayout = inflater.inflate(R.layout.layout_incorrect_password, null)
            builder.setView(dialogLayout).setCancelable(false)

            // Fill in the message and add the click listener
            dialogLayout.findViewById<TextView>(R.id.tvIncorrectPassword).text = ssid
            // The listener reads alertDialog only when clicked, which is after it has been
            // assigned below.
            dialogLayout.findViewById<Button>(R.id.btnIncorrectPasswordOk)
                .setOnClickListener { alertDialog?.dismiss() }

            // Assigned before show() so the OK listener never sees null.
            alertDialog = builder.create()
            alertDialog.show()
        }
    }

    /**
     * Unlike the add-network screen, this uses the library delegate, which binds on first access
     * and ties the binding to the view's lifecycle.
     */
    val viewBinding by viewBinding(FragmentTravConnectWifiBinding::bind)

    val navigatorLazy = lazy { NavHostFragment.findNavController(this) }

    val wifiViewModel by activityViewModels<FensarioWifiViewModel>()
    val homeViewModel by activityViewModels<FensarioHomeViewModel>()

    /**
     * Starts at FirstLaunch. It is a plain field that is not saved in savedInstanceState here, so
     * a recreated fragment starts from FirstLaunch again.
     */
    var setupStep = SetupStep.FirstLaunch

    /** The setup step under the name the screen's helpers use. */
    var connectionState: SetupStep
        get() = setupStep
        set(value) {
            // Writes go straight to setupStep, so both names always hold the same value.
            setupStep = value
        }

    val binding: FragmentTravConnectWifiBinding
        get() = viewBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Logged before super.onViewCreated runs.
        Logger2.log("View presented")
        super.onViewCreated(view, savedInstanceState)

        // Inside this block, this is the binding, so the fragment is passed explicitly as
        // this@TravConnectWifiFragment.
        with(viewBinding) {
            // Header bar
            toolbar.setNavigationOnClickListener(DeviceActionClickListener(this@TravConnectWifiFragment, 1))
            toolbar.setTitle(toolbar.context.getString(R.string.connect_to_wifi))
            toolbar.setOnMenuItemClickListener(MultiActionClickListener(this@TravConnectWifiFragment, 2))

            // Content
            addNetworkText.setOnClickListener(FragmentNavClickListener(this@TravConnectWifiFragment, 3))
            scanButton.setOnClickListener(FragmentActivityClickListener(this@TravConnectWifiFragment, 3))
            // This retry listener gets no reference to the fragment or its view models.
            wifiStatus.statusImg.setOnClickListener(StatusRetryClick())

            // Observers
            homeViewModel.connectionStateLiveData.observe(
                viewLifecycleOwner,
                WifiDisconnectHandler(this@TravConnectWifiFragment)
            )

            // Scan results come from the Wi-Fi view model shared with the activity, so results
            // from a scan made earlier in that activity can be delivered to a newly created view.
            wifiViewModel.scanResults.observe(
                viewLifecycleOwner,
                WifiScanResultsHandler(this@TravConnectWifiFragment)
            )

            wifiViewModel.state.observe(
                viewLifecycleOwner,
                WifiConnectionStateHandler(this@TravConnectWifiFragment)
            )

            // The selected network, not the connection state, drives the handler for the connected
            // SSID.
            wifiViewModel.selectedNetwork.observe(
                viewLifecycleOwner,
                ConnectedSsidHandler(this@TravConnectWifiFragment)
            )

            wifiViewModel.networkState.observe(
                viewLifecycleOwner,
                NetworkStateHandler(this@TravConnectWifiFragment)
            )

            // Errors are observed last, so every other observer is already registered by the time
            // this one is added.
            wifiViewModel.errors.observe(
                viewLifecycleOwner,
                ShowWifiErrorLambda(this@TravConnectWifiFragment)
            )
        }
    }
}
