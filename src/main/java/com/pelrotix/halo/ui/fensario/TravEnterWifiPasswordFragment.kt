/*
 * Shows a password entry screen for the Wi-Fi network named by the "network_ssid" argument.
 * onViewCreated wires the toolbar and cancel button to navigate up, hands the save button and
 * password icon to helper callbacks, and registers this fragment with observers of the home
 * connection state and the access point configuration.
 */
package com.pelrotix.halo.ui.fensario

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import com.pelrotix.halo.domain.fensario.FensarioWifiViewModel
import app.ui.binding.WifiPasswordBinding
import androidx.navigation.fragment.NavHostFragment
import app.fensario.callbacks.EnterWifiPasswordDisconnectLambda
import app.fensario.callbacks.EnterWifiPasswordFragmentBase
import app.fensario.callbacks.PasswordVisibilityToggleLambda
import app.fensario.callbacks.WifiConfigSsidMatchLambda
import app.fensario.callbacks.WifiPasswordClickListener

class TravEnterWifiPasswordFragment :
    EnterWifiPasswordFragmentBase(R.layout.fragment_trav_wifi_password_entry) {
    /** WifiPasswordBinding is no ViewBinding, so it is bound to the current view on each use. */
    val viewBinding get() = WifiPasswordBinding.bind(requireView())
    /**
     * Lazy, so the controller is looked up on first use rather than at construction, before the
     * fragment is attached.
     */
    val navController = lazy { NavHostFragment.findNavController(this) }
    val wifiViewModel by activityViewModels<FensarioWifiViewModel>()
    private val homeViewModel by activityViewModels<FensarioHomeViewModel>()

    /**
     * Stays empty until onViewCreated sets it.
     */
    var networkSsid: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The let block yields Unit, which is never null, so run executes only when the argument
        // is absent or null, giving the title a fallback text.
        arguments?.getString("network_ssid")?.let {
            networkSsid = it
        } ?: run {
            networkSsid = getString(R.string.unknown_value)
        }

        viewBinding.rivPassword.iconVisibility = View.VISIBLE

        viewBinding.tbHubWifiPassword.apply {
            setNavigationOnClickListener { navController.value.navigateUp() }
            title = networkSsid
        }

        viewBinding.apply {

            btnSavePassword.setOnClickListener(
                WifiPasswordClickListener(this@TravEnterWifiPasswordFragment, this)
            )

            btnCancelPassword.setOnClickListener {
                navController.value.navigateUp()
            }

            rivPassword.iconClickAction = PasswordVisibilityToggleLambda(rivPassword)
        }

        // Bound to viewLifecycleOwner, so both observers stop with the view and are added again
        // when it is recreated.
        homeViewModel.connectionStateLiveData.observe(
            viewLifecycleOwner,
            EnterWifiPasswordDisconnectLambda(this)
        )

        wifiViewModel.apConfiguration.observe(
            viewLifecycleOwner,
            WifiConfigSsidMatchLambda(this)
        )
    }
}
