/*
 * Sets up the add-network form. Once the view exists, it connects the toolbar, the save and cancel
 * buttons, the security and hidden-network selectors and the password icon to listener objects,
 * passing them this fragment, the binding or the input. It also watches the home view model's
 * connection state for as long as the view lives. Both view models are scoped to the activity, so
 * other fragments of that activity share their state.
 */
package com.pelrotix.halo.ui.fensario

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.WDAL.devices.fensario.types.enums.APSecurityType
import com.pelrotix.halo.R
import app.ui.binding.NetworkAddBinding
import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import com.pelrotix.halo.domain.fensario.FensarioWifiViewModel
import app.devicepairing.ClickDispatcher
import app.device.ui.ActionClickListener
import androidx.navigation.fragment.NavHostFragment
import app.fensario.callbacks.AddNetworkDisconnectListener
import app.fensario.callbacks.AddNetworkFragmentBase
import app.fensario.callbacks.AddNetworkSaveClick
import app.fensario.callbacks.HiddenNetworkMenuAction
import app.fensario.callbacks.PasswordVisibilityToggle
import app.fensario.callbacks.WifiSecurityMenuAction

class TravAddNetworkFragment : AddNetworkFragmentBase(R.layout.fragment_trav_add_network) {

    /**
     * Each access binds again from requireView(), so no binding is cached. Reading it before the
     * view exists or after it is destroyed throws.
     */
    val viewBinding get() = NetworkAddBinding.bind(requireView())
    val binding get() = viewBinding

    val wifiViewModel by activityViewModels<FensarioWifiViewModel>()
    val homeViewModel by activityViewModels<FensarioHomeViewModel>()

    /**
     * The NavController lookup is put off until navController is first read, because it needs the
     * fragment to be attached to a navigation host.
     */
    val navigatorLazy = lazy { NavHostFragment.findNavController(this) }

    /**
     * Starts as Unknown and nothing in this class assigns it, so any change comes from outside
     * through this public var.
     */
    var securityType: APSecurityType = APSecurityType.Unknown

    val navController
        get() = navigatorLazy.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binds once for the whole block. Inside it, this is the binding, so the fragment has to
        // be passed as this@TravAddNetworkFragment.
        with(viewBinding) {
            // Title bar
            toolbar.setNavigationOnClickListener(ClickDispatcher(this@TravAddNetworkFragment, 1))
            toolbar.setTitle(toolbar.context.getString(R.string.add_network))

            // Set a save button listener
            saveButton.setOnClickListener(AddNetworkSaveClick(this@TravAddNetworkFragment, this))

            // Set a cancel button listener
            cancelButton.setOnClickListener(ActionClickListener(this@TravAddNetworkFragment, 2))

            // Set security and hidden network menu listeners
            securitySelect.setOnClickListenerAction(WifiSecurityMenuAction(this@TravAddNetworkFragment, this))
            hiddenNetworkSelect.setOnClickListenerAction(HiddenNetworkMenuAction(this@TravAddNetworkFragment, this))
            // This toggle gets only the password input, not the fragment.
            passwordInput.setIconClickAction(PasswordVisibilityToggle(passwordInput))

            // Set an observer on the connection state
            homeViewModel.connectionStateLiveData.observe(
                viewLifecycleOwner,
                AddNetworkDisconnectListener(this@TravAddNetworkFragment)
            )

            // Configuration
            networkNameInput.setIconVisibility(View.VISIBLE)
            passwordInput.setIconVisibility(View.VISIBLE)
        }
    }
}
