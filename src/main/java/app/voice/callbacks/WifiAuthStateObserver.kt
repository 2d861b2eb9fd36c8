/*
 * Mirrors each Wi-Fi auth state into the status text. When authentication failed and the setup
 * step is ConnectionFailed, it shows a non-cancelable incorrect-password dialog that names the
 * SSID. It relies on fragment.setupStep being kept current, which WifiConnectStateObserver does.
 */
package app.voice.callbacks

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.voice.HaloVoiceConnectWifiFragment
import symeza.AuthState
import symeza.SetupStep
import kotlin.jvm.internal.Ref

class WifiAuthStateObserver(private val fragment: HaloVoiceConnectWifiFragment) : (AuthState) -> Unit {
    @Suppress("DEPRECATION")
    override fun invoke(state: AuthState) {
        fragment.viewBinding.wifiStatusBinding.wifiStatusValueText.text = state.value
        when(state) {
            AuthState.AuthFailed -> {
                if (fragment.setupStep == SetupStep.ConnectionFailed) {
                    val ssid = fragment.viewBinding.wifiStatusBinding.wifiSsidText.text
                    // The SSID is wrapped in quotes before formatting, so Home becomes "Home" in
                    // the message. When no context is attached, no dialog is shown.
                    fragment.context?.getString(R.string.wifi_bad_password_message, "\"${ssid}\"")?.let { message ->
                        val mDialog = Ref.ObjectRef<AlertDialog>()
                        val builder = AlertDialog.Builder(
                            fragment.requireContext(),
                            R.style.halo_dialog_style
                        )
                        val view = fragment.layoutInflater.inflate(R.layout.layout_incorrect_password, null)
                        builder
                            .setView(view)
                            .setCancelable(false)
                        (view.findViewById<View>(R.id.tvIncorrectPassword) as TextView).text = message
                        (view.findViewById<View>(R.id.btnIncorrectPasswordOk) as Button).setOnClickListener {
                            mDialog.element.dismiss()
                        }
                        mDialog.element = builder.create()
                        mDialog.element.show()
                    }
                }
            }
            else -> { }
        }
    }
}
