/*
 * HaloVoiceAddNetworkFragment is the form for adding a Wi-Fi network by hand, using the
 * activity-scoped view model shared with the connect screen. onViewCreated wires the toolbar, save
 * and cancel buttons, and both select rows to listener objects that get this fragment and the
 * binding. The security and hidden-network rows run menu actions instead of their default popups.
 */
package com.pelrotix.halo.ui.voice

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.binding.AddNetworkBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import app.voice.callbacks.ConnectClickListener
import app.voice.callbacks.HiddenNetworkMenuAction
import app.voice.callbacks.PasswordVisibilityToggle
import app.voice.callbacks.SecurityMenuAction
import com.pelrotix.WDAL.devices.fensario.types.enums.APSecurityType
import com.pelrotix.halo.domain.voice.HaloVoiceDataConnectionViewModel
import com.pelrotix.halo.R
import app.home3.MultiActionClickListener
import androidx.navigation.fragment.NavHostFragment
import app.wallet.ui2.PaymentClickListener

class HaloVoiceAddNetworkFragment : Fragment(R.layout.fragment_hub_add_network) {
    /**
     * Each access binds the current view again through requireView, so it may only be used while
     * the fragment's view exists.
     */
    val viewBinding get() = AddNetworkBinding.bind(requireView())
    val viewModel: HaloVoiceDataConnectionViewModel by activityViewModels()
    val activityLazy by lazy { NavHostFragment.findNavController(this) }

    /**
     * This starts as Unknown, and nothing in this class changes it.
     */
    var securityType: APSecurityType = APSecurityType.Unknown

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        viewBinding.apply {
            toolbar.setNavigationOnClickListener(MultiActionClickListener(this@HaloVoiceAddNetworkFragment, 3))
            toolbar.apply {
                title = context.getString(R.string.add_network)
            }

            saveButton.setOnClickListener(ConnectClickListener(this@HaloVoiceAddNetworkFragment, this))
            cancelButton.setOnClickListener(PaymentClickListener(this@HaloVoiceAddNetworkFragment, 1))

            // Setting onClickListenerAction replaces the RoundedSelectView's default tap handling,
            // which would otherwise open its own popup.
            securitySelect.onClickListenerAction =
                SecurityMenuAction(this@HaloVoiceAddNetworkFragment, this)
            hiddenNetworkSelect.onClickListenerAction =
                HiddenNetworkMenuAction(this@HaloVoiceAddNetworkFragment, this)
            // The visibility toggle is given the password field it acts on.
            passwordInput.iconClickAction = PasswordVisibilityToggle(passwordInput)

            networkNameInput.setIconVisibility(View.VISIBLE)
            passwordInput.setIconVisibility(View.VISIBLE)
        }
    }
}
