/*
 * Builds the add-network screen. onViewCreated sets the toolbar title and passes this fragment,
 * and where needed its binding, to separate listener objects for the toolbar, save, cancel,
 * hidden-network, security and password-icon clicks. It then shows the icons on both text inputs.
 * showConnectDisconnectedDialog shows a dialog through FragmentDialogs and posts an
 * AddNetworkDismissLoadingTask to the main-thread handler. encryptionType and dialog are never
 * assigned here, so their values come from code that holds a reference to this fragment.
 */
package com.pelrotix.halo.ui.wfr

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.binding.NetworkAddBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import app.callbacks4.AddNetworkDialogSetter
import app.callbacks4.AddNetworkHiltFragment
import app.callbacks4.ConnectNetworkClickListener
import app.callbacks4.HiddenNetworkMenuAction
import app.callbacks4.PasswordVisibilityToggle2
import app.callbacks4.SecurityMenuOpener
import com.pelrotix.WDAL.devices.wfr.enums.WFRNetworkEncryptResponseTypes
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.wfr.WFRWifiViewModel
import app.device.ui.ToolbarClickListener
import app.device.ui.WifiNetworkClickListener
import app.util2.FragmentDialogs
import androidx.navigation.fragment.NavHostFragment
import app.callbacks4.AddNetworkDismissLoadingTask

class WFRAddNetworkFragment :
    AddNetworkHiltFragment(R.layout.fragment_trav_add_network) {

    var encryptionType: WFRNetworkEncryptResponseTypes? = null
    var dialog: AlertDialog? = null

    /**
     * Each read calls bind(requireView()), which creates a new binding object over the current
     * view. Reading it before the view exists or after it is destroyed throws
     * IllegalStateException.
     */
    val viewBinding: NetworkAddBinding get() = NetworkAddBinding.bind(requireView())
    val binding get() = viewBinding

    /**
     * Holds the Lazy itself rather than delegating with by, so code reaches the activity-scoped
     * view model through viewModel.value.
     */
    val viewModel = activityViewModels<WFRWifiViewModel>()
    /**
     * Resolved on first access, and that access must happen while the fragment sits inside a
     * navigation host.
     */
    val navigation by lazy { NavHostFragment.findNavController(this) }
    /**
     * Tied to the main looper, so the delayed action posted from showConnectDisconnectedDialog runs on the UI
     * thread.
     */
    val handler: Handler = Handler(Looper.getMainLooper())

    fun showConnectDisconnectedDialog() {
        FragmentDialogs.showDialog(this, R.layout.dialog_connect_disconnected, false, AddNetworkDialogSetter(this))
        // Follow-up step runs 12 seconds after the dialog is shown
        handler.postDelayed(AddNetworkDismissLoadingTask(this), 12000L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.toolbar.apply {
            setNavigationOnClickListener(ToolbarClickListener(this@WFRAddNetworkFragment, 2))
            title = context.getString(R.string.add_network)
        }

        val binding = viewBinding
        // The listeners receive this particular binding instance instead of reading viewBinding
        // themselves.
        binding.saveButton.setOnClickListener(ConnectNetworkClickListener(this, binding))
        binding.cancelButton.setOnClickListener(WifiNetworkClickListener(this, 2))
        binding.hiddenNetworkSelect.setOnClickListenerAction(HiddenNetworkMenuAction(this, binding))
        binding.securitySelect.setOnClickListenerAction(SecurityMenuOpener(this, binding))
        val passwordInput = binding.passwordInput
        passwordInput.setIconClickAction(PasswordVisibilityToggle2(passwordInput))

        // A second bind over the same root view, so these are the same view instances that
        // received listeners above.
        val refreshedBinding = viewBinding
        refreshedBinding.networkNameInput.setIconVisibility(View.VISIBLE)
        refreshedBinding.passwordInput.setIconVisibility(View.VISIBLE)
    }
}
