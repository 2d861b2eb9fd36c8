/*
 * Shows each authentication state on the Wi-Fi status view. When authentication fails while the
 * fragment's step is ConnectionFailed, it also raises a modal incorrect-password dialog that names
 * the network.
 */
package app.ui.hub

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.dataconnection.HubDeviceWifiFragment
import symeza.AuthState
import symeza.SetupStep
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class AuthFailedHandler(val fragment: HubDeviceWifiFragment) :
    (AuthState) -> Unit {

    override fun invoke(state: AuthState) {
        // The status text is written for every state before the branch, so states other than
        // AuthFailed still show their value.
        fragment.getViewBinding().wifiStatusBinding.wifiStatusValueText.text =
            state.value
        when (state) {
            AuthState.AuthFailed -> {
                // An AuthFailed in any other launch step only updates the status text and shows no
                // dialog.
                if (fragment.launchStep == SetupStep.ConnectionFailed) {
                    val networkName =
                        fragment.getViewBinding().wifiStatusBinding.wifiSsidText.text
                    // When the fragment has no context, for example while detached, no dialog is
                    // built.
                    fragment.context?.let { context ->
                        val errorMessage =
                            context.getString(
                                R.string.wifi_bad_password_message,
                                "\"$networkName\""
                            )

                        // Declared before the builder so the OK button's listener can capture it.
                        // It is assigned by create() before the dialog is shown, so it is set
                        // before any click can reach the listener.
                        var dialog: Dialog? = null
                        val builder = MaterialAlertDialogBuilder(fragment.requireContext(), R.style.halo_dialog_style)
                        val view = fragment.layoutInflater.inflate(R.layout.layout_incorrect_password, null)
                        // Not cancelable, so the dialog closes only through the OK button.
                        builder.setView(view).setCancelable(false)
                        (view.findViewById<View>(R.id.tvIncorrectPassword) as TextView).text = errorMessage
                        (view.findViewById<View>(R.id.btnIncorrectPasswordOk) as Button).setOnClickListener {
                            dialog?.dismiss()
                        }
                        dialog = builder.create()
                        dialog.show()
                    }
                }
            }
            else -> {
            }
        }
    }
}
