/*
 * Builds the add-network form: onViewCreated wires the toolbar, the save, cancel, security,
 * hidden-network and password-visibility controls to callback objects, most of which get the
 * fragment and its binding. Those callbacks reach shared state through this fragment, which holds
 * the Wi-Fi view model shared with the activity, the chosen encryption type and a dialog slot.
 * showDisconnectedDialog shows a custom-layout dialog and schedules a dismissal on the main-thread
 * handler.
 */
package com.pelrotix.halo.ui.connect

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.callbacks.AddNetworkDialogHandler
import app.ui.callbacks.AddNetworkDismissRunnable
import app.ui.callbacks.ConnectAddNetworkClickListener
import app.ui.callbacks.FragmentActionClickListener2
import app.ui.callbacks.FragmentNavClickListener2
import app.ui.callbacks.HiddenNetworkMenuAction
import app.ui.callbacks.HiltAddNetworkFragment
import app.ui.callbacks.PasswordVisibilityToggle3
import app.ui.callbacks.WifiSecurityMenuAction
import com.pelrotix.WDAL.devices.connect.enums.ConnectNetworkEncryptionType
import com.pelrotix.halo.R
import app.ui.binding.NetworkAddBinding
import com.pelrotix.halo.domain.connect.ConnectWifiViewModel
import androidx.navigation.fragment.NavHostFragment
import app.util2.FragmentDialogs

class ConnectAddNetworkFragment : HiltAddNetworkFragment(R.layout.fragment_trav_add_network) {

    /**
     * Looked up on first access and then cached, so it must not be read before the fragment is
     * attached to a navigation host.
     */
    val lazyHelper by lazy { NavHostFragment.findNavController(this) }
    /**
     * Bound to the main looper so the delayed dismissal posted in showDisconnectedDialog runs on
     * the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Starts null, so any reader must handle the case where no value has been assigned yet.
     */
    var encryptionType: ConnectNetworkEncryptionType? = null
    var dialog: AlertDialog? = null
    val viewModel: ConnectWifiViewModel by activityViewModels()
    /**
     * Calls bind on requireView() at every access, so each read makes a new binding object and
     * throws if the fragment has no view.
     */
    val viewBinding: NetworkAddBinding get() = NetworkAddBinding.bind(requireView())
    val binding: NetworkAddBinding get() = viewBinding

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding: NetworkAddBinding = viewBinding

        val toolbar = binding.toolbar
        toolbar.setNavigationOnClickListener(FragmentNavClickListener2(this, 0))
        toolbar.setTitle(toolbar.context.getString(R.string.add_network))

        // The save, security and hidden-network actions receive the binding so they can read the
        // form fields directly.
        val saveListener = ConnectAddNetworkClickListener(this, binding)
        binding.saveButton.setOnClickListener(saveListener)

        val cancelListener: View.OnClickListener = FragmentActionClickListener2(this, 0)
        binding.cancelButton.setOnClickListener(cancelListener)

        val securityListener = WifiSecurityMenuAction(this, binding)
        binding.securitySelect.setOnClickListenerAction(securityListener)

        val hiddenListener = HiddenNetworkMenuAction(this, binding)
        binding.hiddenNetworkSelect.setOnClickListenerAction(hiddenListener)

        val visibilityToggleAction = PasswordVisibilityToggle3(binding.passwordInput)
        binding.passwordInput.iconClickAction = visibilityToggleAction

        binding.networkNameInput.setIconVisibility(View.VISIBLE)
        binding.passwordInput.setIconVisibility(View.VISIBLE)
    }

    fun showDisconnectedDialog() {
        FragmentDialogs.showCustomLayoutDialog(
            this,
            R.layout.dialog_connect_disconnected,
            false,
            AddNetworkDialogHandler(this)
        )
        // 12000 ms, so the runnable runs on the main thread twelve seconds after the dialog is
        // shown unless its callback is removed from the handler first.
        handler.postDelayed(AddNetworkDismissRunnable(this), DISMISS_DELAY.toLong())
    }

    companion object {
        private const val DISMISS_DELAY = 12000 // 12 sec
    }
}
