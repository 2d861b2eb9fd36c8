/*
 * Sets up password entry for one network. onViewCreated reads the SSID and a security label from
 * the fragment arguments and maps the label to an encryption enum. It sets the toolbar title to
 * the SSID and wires navigation, save, cancel and password-icon clicks to listener objects that
 * receive this fragment. ssid and encryptionType are public fields filled in there, and they stay
 * readable through that fragment reference.
 */
package com.pelrotix.halo.ui.wfr

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.binding.WifiPasswordBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import app.callbacks4.EnterWifiPasswordHiltFragment
import app.callbacks4.PasswordVisibilityToggleDuplicate
import com.pelrotix.WDAL.devices.wfr.enums.WFRNetworkEncryptResponseTypes
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.wfr.WFRWifiViewModel
import app.devicepairing.ClickDispatcher
import app.device.ui.MultiActionClickListener
import androidx.navigation.fragment.NavHostFragment

class WFREnterWifiPasswordFragment :
    EnterWifiPasswordHiltFragment(R.layout.fragment_trav_wifi_password_entry) {

    var encryptionType: WFRNetworkEncryptResponseTypes? = null
    var dialog: AlertDialog? = null

    /**
     * Rebinds the current view on every read, so it is valid only between view creation and
     * destruction.
     */
    private val viewBinding: WifiPasswordBinding get() = WifiPasswordBinding.bind(requireView())

    val hostActivityLazy = lazy { NavHostFragment.findNavController(this) }
    val viewModel: WFRWifiViewModel by activityViewModels()
    /**
     * Stays empty until onViewCreated runs.
     */
    var ssid: String = ""
    val handler: Handler = Handler(Looper.getMainLooper())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing arguments bundle or a missing key falls back to the unknown_value string, so
        // the toolbar title is never null.
        ssid = arguments?.getString("network_ssid") ?: getString(R.string.unknown_value)
        // Labels must match exactly: "WPA2Mixed" yields WPA2AES and "WPA2" yields WPA2PSK, while
        // "wpa2" or a missing key leaves encryptionType null.
        encryptionType = when (arguments?.getString("network_security")) {
            "WPA2Mixed" -> WFRNetworkEncryptResponseTypes.WPA2AES
            "WPA2" -> WFRNetworkEncryptResponseTypes.WPA2PSK
            "WEP" -> WFRNetworkEncryptResponseTypes.WEP
            "WPA" -> WFRNetworkEncryptResponseTypes.WPA
            "Open" -> WFRNetworkEncryptResponseTypes.OPEN
            else -> null
        }

        viewBinding.rivPassword.setIconVisibility(View.VISIBLE)
        viewBinding.tbHubWifiPassword.apply {
            // Built with the same arguments as the cancel button's listener below.
            setNavigationOnClickListener(ClickDispatcher(this@WFREnterWifiPasswordFragment, 2))
            title = ssid
        }

        val binding = viewBinding
        binding.btnSavePassword.setOnClickListener(MultiActionClickListener(1, binding, this))
        binding.btnCancelPassword.setOnClickListener(ClickDispatcher(this, 2))
        val passwordInput = binding.rivPassword
        passwordInput.setIconClickAction(PasswordVisibilityToggleDuplicate(passwordInput))
    }
}
