/*
 * Lets the user change the network name and password: the update button checks both inputs, shows
 * at most one error line, and opens a confirmation dialog with whichever values passed. Both
 * checks write to the same error text view, so the update handler clears it first, and the
 * password check, which runs second, can overwrite the SSID message. Menu, status and Wi-Fi events
 * from the activity-scoped WFRHomeViewModel go to separate callback classes that receive this
 * fragment.
 */
package com.pelrotix.halo.ui.wfr

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.callbacks4.DelayedRefreshCallback
import app.callbacks4.DialogNoOpHandler
import app.callbacks4.NetworkChangeDialogConfirm
import app.callbacks4.PasswordVisibilityToggle
import app.callbacks4.SsidSettingsMenuListener
import app.callbacks4.SsidUpdater
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentConnectSsidSettingsBinding
import com.pelrotix.halo.domain.wfr.WFRHomeViewModel
import androidx.navigation.fragment.NavHostFragment
import app.util2.showConfirmDialog

class WFRSSIDSettingsFragment : Fragment(R.layout.fragment_connect_ssid_settings) {

    var dialog: AlertDialog? = null

    private val viewBinding: FragmentConnectSsidSettingsBinding by viewBinding(FragmentConnectSsidSettingsBinding::bind)

    /** The screen's views, as its shared click listener (app.chart.FragmentClickListener) reads them. */
    fun getBinding(): FragmentConnectSsidSettingsBinding = viewBinding

    /**
     * Scoped to the activity, so this fragment shares one instance and its LiveData with the
     * activity's other fragments.
     */
    val viewModel: WFRHomeViewModel by activityViewModels()

    /**
     * Lazy, so the NavController is looked up only on the first navigation click, after the view
     * exists.
     */
    val hostActivity = lazy { NavHostFragment.findNavController(this) }
    var currentSsid: String = ""

    val mainHandler = Handler(Looper.getMainLooper())

    fun showChangeNetworkDialog(newSsid: String?, password: String?) {
        val title = getString(R.string.change_network)
        val message = getString(R.string.change_network_msg)
        val okText = getString(R.string.confirm)
        val onConfirm = NetworkChangeDialogConfirm(this, newSsid, password)
        val cancelText = getString(R.string.dialog_cancel)
        showConfirmDialog(title, message, okText, onConfirm, cancelText, DialogNoOpHandler)
    }

    fun isSsidValid(): Boolean {
        /** Checks that the SSID differs from the current one and is 4-32 characters **/
        var valid = true
        // Order matters here: an unchanged name reports only the no-change error, even if its
        // length is also out of range.
        if (viewBinding.networkNameInput.getInputValue() == currentSsid) {
            valid = false
            viewBinding.incorrectPasswordText.setText(getString(R.string.ssid_no_change_error))
        } else if (viewBinding.networkNameInput.getInputValue().length !in 4..32) {
            valid = false
            viewBinding.incorrectPasswordText.setText(getString(R.string.ssid_length_error))
        }
        return valid
    }

    fun isPasswordValid(): Boolean {
        /** Checks that the password is at least 8 characters **/
        var valid = viewBinding.passwordInput.getInputValue().length >= 8

        if (!valid) {
            // case len < 8
            viewBinding.incorrectPasswordText.setText(getString(R.string.password_length_error))
        }
        return valid
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = viewBinding.toolbar
        toolbar.setNavigationOnClickListener { hostActivity.value.popBackStack() }
        toolbar.title = toolbar.context.getString(R.string.ssid_settings)

        toolbar.setOnMenuItemClickListener(SsidSettingsMenuListener(this))

        // Observed with the view's lifecycle, so these callbacks stop when the view is destroyed
        // and are not added twice when the view is re-created.
        viewModel.statusLiveData.observe(viewLifecycleOwner, SsidUpdater(this))
        viewModel.wifiEnabled.observe(viewLifecycleOwner, DelayedRefreshCallback(this))

        // Show the password field's icon and set its click action
        viewBinding.passwordInput.setIconVisibility(View.VISIBLE)
        val passwordInput = viewBinding.passwordInput
        passwordInput.setIconClickAction(PasswordVisibilityToggle(passwordInput))

        viewBinding.updateButton.setOnClickListener {
            // Clears the previous error so it does not stay on screen when both checks pass.
            viewBinding.incorrectPasswordText.text = null
            val newSsid = if (isSsidValid()) viewBinding.networkNameInput.getInputValue() else null
            // Runs after the SSID check, so if both fail the password message replaces the SSID
            // one; e.g. the name "ab" with a 7-character password leaves only the password error
            // and no dialog.
            val newPassword = if (isPasswordValid()) viewBinding.passwordInput.getInputValue() else null
            // show dialog if anything to be changed
            if (newSsid != null || newPassword != null) {
                // A null argument means that value is left out; e.g. an unchanged name with the
                // password "abcdefgh" passes null and the password.
                showChangeNetworkDialog(newSsid, newPassword)
            }
        }
    }
}
