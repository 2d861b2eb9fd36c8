/*
 * Shows the password entry screen for one Wi-Fi network. onViewCreated reads the SSID from the
 * fragment arguments, puts it in the toolbar title, and hands the toolbar, save, cancel and
 * password-icon clicks to separate listener objects. Those listeners get this fragment, and the
 * save listener also gets the binding. The view model is scoped to the activity, so its state
 * outlives this screen. Every binding read calls requireView, so it works only while the view
 * exists.
 */
package com.pelrotix.halo.ui.connect

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import app.click.WifiPasswordClickListener
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.connect.ConnectWifiViewModel
import app.ui.callbacks.ConnectEnterWifiPasswordClickListener
import app.ui.callbacks.HiltEnterWifiPasswordFragment
import app.ui.callbacks.PasswordVisibilityToggle
import app.ui.callbacks.WifiUpdateClickListener
import app.ui.binding.WifiPasswordBinding
import androidx.navigation.fragment.NavHostFragment

class ConnectEnterWifiPasswordFragment :
    HiltEnterWifiPasswordFragment(R.layout.fragment_trav_wifi_password_entry) {
    /**
     * Finds the nav controller on first access only, so it must not be read before the fragment
     * sits in a navigation host.
     */
    val dependencies = lazy { NavHostFragment.findNavController(this) }
    /** WifiPasswordBinding is no ViewBinding, so it is bound to the current view on each use. */
    val viewBinding get() = WifiPasswordBinding.bind(requireView())
    val mainHandler = Handler(Looper.getMainLooper())
    val viewModel: ConnectWifiViewModel by activityViewModels()
    var alertDialog: AlertDialog? = null

    /**
     * Starts empty and is filled in onViewCreated before the toolbar title reads it.
     */
    var networkSsid = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to a placeholder title when no SSID was passed in.
        networkSsid = arguments?.getString("network_ssid") ?: getString(R.string.unknown_value)
        viewBinding.rivPassword.setIconVisibility(View.VISIBLE)

        viewBinding.tbHubWifiPassword.apply {
            setNavigationOnClickListener(
                WifiUpdateClickListener(
                    this@ConnectEnterWifiPasswordFragment,
                    0,
                ),
            )
            title = networkSsid
        }

        with(viewBinding) {
            // Inside this block the receiver is one binding instance, and the save listener keeps
            // that same instance.
            btnSavePassword.setOnClickListener(
                ConnectEnterWifiPasswordClickListener(
                    this,
                    this@ConnectEnterWifiPasswordFragment,
                ),
            )

            btnCancelPassword.setOnClickListener(
                WifiPasswordClickListener(
                    this@ConnectEnterWifiPasswordFragment,
                    1,
                ),
            )
            // The toggle gets the password view itself and acts on it when the icon shown above is
            // clicked.
            rivPassword.setIconClickAction(PasswordVisibilityToggle(this.rivPassword))
        }
    }
}
