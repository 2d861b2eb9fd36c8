package app.settings.callbacks

import android.view.View
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.UpdateNotificationsFragment
import app.util2.showConfirmDialog
import kotlinx.coroutines.CoroutineScope

class UpdateNotificationsToggle(
    val notificationType: String,
    val fragment: UpdateNotificationsFragment,
    val enabled: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        // Unknown types map to the push switch, so the resets below act on that switch for them.
        val switchView = when (notificationType) {
            "all" -> fragment.binding.allNotifications.toggle
            "email" -> fragment.binding.emailNotifications.toggle
            "alexa" -> fragment.binding.alexaNotifications.toggle
            "push" -> fragment.binding.pushNotifications.toggle
            "sms" -> fragment.binding.smsNotifications.toggle
            else -> fragment.binding.pushNotifications.toggle
        }
        // The live data is read first; alertsState is used only when it holds null.
        val accounts = viewModel.alertsLiveData.value ?: viewModel.alertsState.value?.value
        // The last remaining channel may not be switched off
        if (accounts?.size == 1 &&
            notificationType != "all" &&
            !enabled &&
            !fragment.refreshPending
        ) {
            // Example: one channel is left and the user turns sms off with no refresh pending, so
            // the dialog shows and the switch is put back on. Turning "all" off, or enabling any
            // channel, skips this branch.
            fragment.showConfirmDialog(
                title = fragment.getString(R.string.notification_preferences_label),
                message = fragment.getString(R.string.notification_preferences_last_pref_error),
                positiveButtonText = fragment.getString(R.string.dialog_ok),
                onPositiveClick = DialogParamCheck,
                dialogStyle = R.style.halo_warning_dialog_style
            )
            switchView.isChecked = true
        } else {
            // Switches stay unclickable while the request runs, so a second change cannot start
            // before this one ends.
            UpdateNotificationsFragment.setSwitchesClickable(fragment, false)
            if (enabled) {
                when (notificationType) {
                    "all" -> {
                        UpdateNotificationsFragment.applyAllNotificationsSwitch(fragment, true)
                        viewModel.updatePhoneNumber(true)
                    }
                    "sms" -> {
                        fragment.binding.progress.visibility = View.VISIBLE
                        if (viewModel.hasCustomPhoneNumber()) {
                            viewModel.loadAlert(notificationType)
                            fragment.binding.progress.visibility = View.INVISIBLE
                        } else {
                            fragment.binding.progress.visibility = View.INVISIBLE
                            // Without a custom number the user must confirm one first. The switch
                            // goes back off and refreshPending is set, which exempts the next
                            // change from the last-channel rule.
                            fragment.findNavController().navigate(
                                R.id.action_updateNotificationsFragment_to_confirmPhoneNumberFragment,
                                null,
                                null
                            )
                            fragment.refreshPending = true
                            switchView.isChecked = false
                        }
                    }
                    "alexa" -> {
                        val linkedAccounts = fragment.linkedAccountsViewModel.linkedAccounts.value?.value
                        // If linked accounts have not loaded yet, nothing is requested and the
                        // switch keeps its state.
                        if (linkedAccounts != null) {
                            // A type 1 linked account lets the channel load. Without one, account
                            // linking starts and the switch goes back off.
                            if (linkedAccounts.any { it.type == 1 }) {
                                viewModel.loadAlert(notificationType)
                            } else {
                                fragment.binding.progress.visibility = View.VISIBLE
                                fragment.linkedAccountsViewModel.onAuthCallback(null, true)
                                switchView.isChecked = false
                            }
                        }
                    }
                    else -> viewModel.loadAlert(notificationType)
                }
            } else if (notificationType == "all") {
                // The view model call runs before the switches change, the reverse of the order
                // used when enabling "all".
                viewModel.updatePhoneNumber(false)
                UpdateNotificationsFragment.applyAllNotificationsSwitch(fragment, false)
            } else {
                fragment.binding.progress.visibility = View.VISIBLE
                viewModel.disableChannel(notificationType)
                fragment.binding.progress.visibility = View.INVISIBLE
            }
            // Re-enables the switches on every path past the dialog, including the redirects.
            UpdateNotificationsFragment.setSwitchesClickable(fragment, true)
        }
    }
}
