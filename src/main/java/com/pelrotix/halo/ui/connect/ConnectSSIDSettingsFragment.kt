/*
 * Edits the network name and password. onViewCreated wires the toolbar, the status observer, the
 * password field's icon and the update button to callback objects that receive this fragment.
 * isSsidValid and isPasswordValid return a boolean, and on failure write their message into
 * incorrectPasswordText. showChangeNetworkDialog asks for confirmation. On confirm it launches
 * SetNetworkInfoCoroutine, shows a custom-layout dialog straight away without waiting for the
 * coroutine, and schedules a dismiss runnable for 12 seconds later.
 */
package com.pelrotix.halo.ui.connect

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentConnectSsidSettingsBinding
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import androidx.navigation.fragment.NavHostFragment
import app.connect.home.SetNetworkInfoCoroutine
import app.ui.callbacks.CurrentConnectionUpdater
import app.ui.callbacks.DialogStoreAction
import app.ui.callbacks.MenuItemClickListener
import app.ui.callbacks.PasswordVisibilityToggle
import app.ui.callbacks.SsidSettingsClickListener
import app.ui.callbacks.SsidSettingsDismissRunnable
import app.ui.callbacks.ToolbarClickListener
import app.util2.showConfirmDialog
import app.util2.showCustomLayoutDialog
import kotlinx.coroutines.launch

class ConnectSSIDSettingsFragment : Fragment(R.layout.fragment_connect_ssid_settings) {

    private val viewBinding: FragmentConnectSsidSettingsBinding by viewBinding(FragmentConnectSsidSettingsBinding::bind)
    /**
     * Public read-only view of the private delegate, so other classes reach the same binding.
     */
    val binding: FragmentConnectSsidSettingsBinding get() = viewBinding

    /**
     * Lazily resolves the NavController on first access.
     */
    val lazyScope = lazy { NavHostFragment.findNavController(this) }

    private val viewModel: ConnectHomeViewModel by activityViewModels()

    /**
     * Starts empty. isSsidValid rejects any input equal to this value as unchanged.
     */
    var ssid = ""
    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread whichever thread
     * posts it.
     */
    private val handler = Handler(Looper.getMainLooper())
    var dialog: AlertDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = this.viewBinding
        val fragment = this

        binding.toolbar.apply {
            setNavigationOnClickListener(ToolbarClickListener(fragment, 0))
            title = context.getString(R.string.ssid_settings)

            setOnMenuItemClickListener(MenuItemClickListener(fragment, 0))
        }

        viewModel.statusInfoLiveData.observe(viewLifecycleOwner, CurrentConnectionUpdater(fragment))

        binding.passwordInput.apply {
            setIconVisibility(0)
            setIconClickAction(PasswordVisibilityToggle(this))
        }

        binding.updateButton.setOnClickListener(SsidSettingsClickListener(fragment, 0))
    }

    fun isSsidValid(): Boolean {
        // The unchanged check comes first, so an unchanged name reports the no-change error even
        // when its length is also out of range.
        if (viewBinding.networkNameInput.inputValue != ssid) {
            val length = viewBinding.networkNameInput.inputValue.length
            // Accepts 4 to 32 characters inclusive: "home" (4) passes, and a 33-character name
            // fails.
            if (4 <= length && length < 33) {
                return true
            }
            viewBinding.incorrectPasswordText.setText(getString(R.string.ssid_length_error))
            return false
        }
        viewBinding.incorrectPasswordText.setText(getString(R.string.ssid_no_change_error))
        return false
    }

    fun showChangeNetworkDialog(networkName: String?, networkPassword: String?) {
        showConfirmDialog(
            getString(R.string.change_network),
            getString(R.string.change_network_msg),
            getString(R.string.confirm),
            { _, _ ->
                viewModel.viewModelScope.launch(
                    viewModel.dispatchers.io()
                ) { SetNetworkInfoCoroutine(viewModel, networkName, networkPassword).execute() }
                showCustomLayoutDialog(
                    R.layout.dialog_change_network_disconnect,
                    false,
                    DialogStoreAction(this)
                )
                // 12000 ms is 12 seconds after confirmation, independent of when the coroutine
                // finishes.
                handler.postDelayed(SsidSettingsDismissRunnable(this), 12000L)
            },
            getString(R.string.dialog_cancel),
            { _, _ -> }
        )
    }

    fun isPasswordValid(): Boolean {
        // Only a minimum of 8 characters is checked; no upper limit applies here.
        if (viewBinding.passwordInput.inputValue.length >= 8) {
            return true
        }
        // This shares the label used for SSID errors, so when both checks run the message from the
        // last failing check is the one shown.
        viewBinding.incorrectPasswordText.setText(getString(R.string.password_length_error))
        return false
    }
}
