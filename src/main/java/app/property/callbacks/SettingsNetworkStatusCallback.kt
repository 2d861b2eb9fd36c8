/*
 * Recomputes which settings controls are shown and enabled from the invitation's owner flag and
 * the network flow's latest value. Owners see the remove controls and others see leave, and every
 * action is disabled while offline.
 */
package app.property.callbacks

import android.view.View
import app.model3.PropertyInvitation
import com.pelrotix.halo.databinding.FragmentPropertySettingsBinding
import com.pelrotix.halo.ui.property.PropertySettingsFragment

/**
 * Updates the settings controls for the current membership and network state.
 */
class SettingsNetworkStatusCallback(
    private val fragment: PropertySettingsFragment
) : Function1<Any?, Unit> {

    override fun invoke(invitation: Any?) {
        // A null invitation counts as not owner, so the remove controls are hidden and leave is
        // shown.
        val isOwner = (invitation as PropertyInvitation?)?.isOwner ?: false
        // The network state is read once per call from the flow's current value, so a later
        // connectivity change has no effect until this runs again.
        val isOnline = fragment.networkStatusListener.networkAvailableFlow.value

        val binding: FragmentPropertySettingsBinding = fragment.binding
        binding.btnRemoveProperty.setVisibility(if (isOwner) View.VISIBLE else View.GONE)
        binding.tvRemovePropertyHint.setVisibility(if (isOwner) View.VISIBLE else View.GONE)
        binding.btnLeaveProperty.setVisibility(if (isOwner) View.GONE else View.VISIBLE)

        // Owner-only actions are available only while online
        binding.btnRemoveProperty.setEnabled(isOwner && isOnline)
        binding.btnLeaveProperty.setEnabled(!isOwner && isOnline)
        binding.btnSave.setEnabled(isOwner && isOnline)
        binding.btnAddMember.setEnabled(isOwner && isOnline)
        binding.btnInvite.setEnabled(isOwner && isOnline)

        val viewModel = fragment.propertyViewModel
        viewModel.setSaveEnabled(isOwner && isOnline)
    }
}
