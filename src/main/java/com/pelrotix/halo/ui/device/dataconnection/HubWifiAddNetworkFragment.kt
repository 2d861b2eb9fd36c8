/*
 * Builds the hub's add-network screen. After the base class inflates fragment_hub_add_network,
 * onViewCreated wires the toolbar, save, cancel, security and hidden-network pickers and the
 * password icon to listener objects that take this fragment, most also the binding. It then
 * watches the activity-scoped home view model's connection state through a disconnect handler tied
 * to the view lifecycle.
 */
package com.pelrotix.halo.ui.device.dataconnection

import androidx.navigation.fragment.NavHostFragment
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.WDAL.devices.fensario.types.enums.APSecurityType
import com.pelrotix.halo.R
import app.ui.binding.AddNetworkBinding
import com.pelrotix.halo.domain.device.dataconnection.HubDataConnectionViewModel
import com.pelrotix.halo.domain.device.hub.HubHomeViewModel
import app.ui.hub.AddNetworkDisconnectHandler
import app.ui.hub.ConnectNetworkClickListener
import app.ui.hub.HubWifiAddNetworkFragmentBase
import app.ui.hub.MultiActionClickListener
import app.ui.hub.PasswordVisibilityToggle2
import app.ui.hub.PolicyLinkClickListener
import app.ui.hub.ShowHiddenNetworkMenuAction
import app.ui.hub.ShowSecurityMenuAction

class HubWifiAddNetworkFragment :
    HubWifiAddNetworkFragmentBase(R.layout.fragment_hub_add_network) {

    /**
     * Calls bind on requireView() at every read, so it throws before the view exists or after it
     * is destroyed, and each read returns a new binding over the same views.
     */
    val viewBinding: AddNetworkBinding get() = AddNetworkBinding.bind(requireView())

    /**
     * activityViewModels shares this instance with the hosting activity and its other fragments.
     */
    val viewModel: HubDataConnectionViewModel by activityViewModels()

    /**
     * The nav controller is looked up on the first read of navigationHelper and then reused.
     */
    val lazyBinding = lazy { NavHostFragment.findNavController(this) }
    val navigationHelper get() = lazyBinding.value

    /**
     * Declared as val, so it stays Open for the fragment's lifetime.
     */
    private val securityType: APSecurityType = APSecurityType.Open

    private val homeViewModel: HubHomeViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.toolbar.apply {
            // Inside apply, this is the toolbar, so the fragment must be passed with the labelled
            // this.
            setNavigationOnClickListener(MultiActionClickListener(this@HubWifiAddNetworkFragment, 0))
            title = context.getString(R.string.add_network)
        }

        viewBinding.apply {
            // Inside this apply block, this is the binding, so the listeners all share the binding
            // created here.
            saveButton.setOnClickListener(
                ConnectNetworkClickListener(
                    this@HubWifiAddNetworkFragment,
                    this
                )
            )
            cancelButton.setOnClickListener(
                PolicyLinkClickListener(
                    this@HubWifiAddNetworkFragment,
                    0
                )
            )
            securitySelect.onClickListenerAction =
                ShowSecurityMenuAction(
                    this@HubWifiAddNetworkFragment,
                    this
                )
            hiddenNetworkSelect.onClickListenerAction =
                ShowHiddenNetworkMenuAction(
                    this@HubWifiAddNetworkFragment,
                    this
                )

            // Password visibility toggle
            passwordInput.iconClickAction = PasswordVisibilityToggle2(passwordInput)
        }

        viewBinding.apply {
            networkNameInput.iconVisibility = View.VISIBLE
            passwordInput.iconVisibility = View.VISIBLE
        }

        // Registering on viewLifecycleOwner stops delivery when the view is destroyed and avoids
        // stacking observers when the view is recreated.
        homeViewModel.connectionState.observe(
            viewLifecycleOwner,
            AddNetworkDisconnectHandler(this@HubWifiAddNetworkFragment)
        )

    }

}
