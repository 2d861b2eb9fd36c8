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

class HaloVoiceEnterWifiPasswordFragment :
    Fragment(R.layout.fragment_wifi_password_entry) {

    val viewBinding by viewBinding(FragmentWifiPasswordEntryBinding::bind)
    val navController by lazy { findNavController() }
    /**
     * Scoped to the activity, so this view model and its apConfiguration outlive this fragment
     * after navigateUp.
     */
    val viewModel: HaloVoiceDataConnectionViewModel by activityViewModels()

    var networkSsid: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to a placeholder label when no SSID was passed in
        networkSsid = arguments?.getString("network_ssid") ?: getString(R.string.unknown_value)
        viewBinding.apply {
            passwordInput.setIconVisibility(View.VISIBLE)
            toolbar.apply {
                setNavigationOnClickListener {
                    navController.navigateUp()
                }
                title = networkSsid
            }
            saveButton.setOnClickListener {
                val password = passwordInput.text
                // A null text skips saving entirely, but an empty password is still sent.
                if (password != null) {
                    viewModel.setApConfiguration(networkSsid, password, viewBinding)
                }
            }
            cancelButton.setOnClickListener { navController.navigateUp() }
            passwordInput.setIconClickAction(passwordInput::togglePasswordVisibility)
        }
        // Tied to the view lifecycle, so the observer is dropped when the view is destroyed. A
        // value already held is delivered once the view starts.
        viewModel.apConfiguration.observe(viewLifecycleOwner) { it.apWifiPassword() }
    }
}
