/*
 * Shows a password entry screen for one Wi-Fi network, named by the "network_ssid" argument,
 * inside a host activity that shares two view models with other screens. Save clicks are handed to
 * ConnectClickListener with this fragment and its binding. Cancel and the toolbar's navigation
 * icon both go back through the activity's back dispatcher. The password field is prefilled from
 * apConfiguration, and connection state changes are routed to DisconnectNavigator.
 */
package com.pelrotix.halo.ui.device.dataconnection

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentWifiPasswordEntryBinding
import com.pelrotix.halo.domain.device.dataconnection.HubDataConnectionViewModel
import com.pelrotix.halo.domain.device.hub.HubHomeViewModel
import app.ui.hub.ConnectClickListener
import app.ui.hub.DisconnectNavigator
import app.ui.hub.HubEnterWifiPasswordFragmentBase
import app.ui.hub.PasswordVisibilityToggle
import androidx.navigation.fragment.NavHostFragment

class HubEnterWifiPasswordFragment : HubEnterWifiPasswordFragmentBase(R.layout.fragment_wifi_password_entry) {

    val viewBinding: FragmentWifiPasswordEntryBinding by viewBinding(FragmentWifiPasswordEntryBinding::bind)

    var networkSsid: String = ""

    /**
     * activityViewModels scopes this to the host activity, so sibling fragments see the same
     * instance and its LiveData outlives this screen.
     */
    val dataConnectionViewModel: HubDataConnectionViewModel by activityViewModels()
    private val homeViewModel: HubHomeViewModel by activityViewModels()
    /**
     * Lazy, so requireActivity runs on first use after attach, not at construction, when it would
     * throw.
     */
    val activityBinder by lazy { requireActivity() }
    val navController get() = NavHostFragment.findNavController(this)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // A missing bundle or key falls back to the localized unknown text; a present value, even
        // empty, is used as is.
        networkSsid = arguments?.getString("network_ssid") ?: getString(R.string.unknown_value)

        viewBinding.passwordInput.iconVisibility = View.VISIBLE
        viewBinding.toolbar.setNavigationOnClickListener { activityBinder?.onBackPressedDispatcher?.onBackPressed() }
        viewBinding.toolbar.setTitle(networkSsid)
        viewBinding.saveButton.setOnClickListener(ConnectClickListener(this, viewBinding))
        viewBinding.cancelButton.setOnClickListener {
            activityBinder?.onBackPressedDispatcher?.onBackPressed()
        }
        viewBinding.passwordInput.iconClickAction = PasswordVisibilityToggle(viewBinding.passwordInput)
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed. Every
        // non-null emission overwrites whatever the user typed, and a null one leaves the field
        // alone.
        dataConnectionViewModel.apConfiguration.observe(viewLifecycleOwner) { config ->
            config?.let {
                viewBinding.passwordInput.inputValue = it.password
            }
        }
        homeViewModel.connectionState.observe(viewLifecycleOwner, DisconnectNavigator(this))
    }
}
