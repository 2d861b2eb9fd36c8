/*
 * Shows a password entry screen for one Wi-Fi network, whose SSID arrives in the "network_ssid"
 * argument and becomes the toolbar title. Tapping save passes the fragment and its binding to a
 * connect click handler, but only when the input holds a value. The back arrow and the cancel
 * button both pop the navigation stack. Access-point configuration updates from the
 * activity-scoped view model are observed for as long as the view lives, and each update is handed
 * to a handler built around this fragment.
 */
package com.pelrotix.halo.ui.voice

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentWifiPasswordEntryBinding
import com.pelrotix.halo.domain.voice.HaloVoiceDataConnectionViewModel
import app.voice.callbacks.ApConfigHandler
import app.voice.callbacks.ConnectClickListener2
import app.voice.callbacks.PasswordVisibilityToggle

class HaloVoiceEnterWifiPasswordFragment :
    Fragment(R.layout.fragment_wifi_password_entry) {

    val viewBinding by viewBinding(FragmentWifiPasswordEntryBinding::bind)
    val navController by lazy { findNavController() }
    val viewModel: HaloVoiceDataConnectionViewModel by activityViewModels()

    /**
     * This is assigned in onViewCreated before the toolbar title reads it, so it is empty only
     * before the view exists.
     */
    var networkSsid: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to a placeholder label when no SSID was passed in
        networkSsid = arguments?.getString("network_ssid") ?: getString(R.string.unknown_value)
        viewBinding.apply {
            // The icon made visible here gets its click action further down, once the rest of the
            // binding is set up.
            passwordInput.setIconVisibility(View.VISIBLE)
            toolbar.apply {
                setNavigationOnClickListener {
                    navController.navigateUp()
                }
                title = networkSsid
            }
            saveButton.setOnClickListener {
                val password = passwordInput.inputValue
                // A null input value skips the connect handler, so the tap does nothing; an empty
                // string still passes this check.
                if (password != null) {
                    ConnectClickListener2(this@HaloVoiceEnterWifiPasswordFragment, this@apply).onClick(it)
                }
            }
            cancelButton.setOnClickListener { navController.navigateUp() }
            passwordInput.setIconClickAction(PasswordVisibilityToggle(passwordInput))
        }
        // Null emissions are skipped, and each non-null configuration goes to a new
        // ApConfigHandler built from this fragment. Observation ends when the view is destroyed.
        viewModel.apConfiguration.observe(viewLifecycleOwner) { it?.let(ApConfigHandler(this)) }
    }
}
