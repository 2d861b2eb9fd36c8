/*
 * Reacts to setup steps for the Wi-Fi screen. A null step is ignored, and any other step is stored
 * in launchState first. FirstLaunch then starts a network scan, ConnectionFailed shows a blocking
 * retry dialog, Connected shows the status and scan button, and other steps change nothing more.
 */
package app.ui.callbacks

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import app.connect.home.ScanWifiNetworks
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectWifiFragment
import symeza.SetupStep
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class WifiStateHandler(private val fragment: ConnectWifiFragment) : (SetupStep?) -> Unit {
    override fun invoke(setupState: SetupStep?) {

        if (setupState == null) return

        fragment.launchState = setupState
        when (setupState) {
            SetupStep.FirstLaunch -> {
                val model = fragment.viewModel
                // The scan runs on the view model's IO dispatcher inside viewModelScope, so it is
                // cancelled when the view model is cleared.
                model.viewModelScope.launch(model.dispatchers.io(), block = { ScanWifiNetworks(model)() })
            }
            else -> {
                when (setupState) {
                    SetupStep.ConnectionFailed -> {
                        val message = "Your device could not connect to ${fragment.binding.wifiStatus.statusText.text}. Please try again"
                        // The holder exists before the dialog so the OK button's
                        // ActionClickListener3 in mode 0 can reach the dialog assigned to it
                        // below; the listener reads it only when the button is pressed.
                        val dialogRef = Ref.ObjectRef<AlertDialog?>()
                        val builder = AlertDialog.Builder(fragment.requireContext(), R.style.halo_dialog_style)
                        val dialogView = fragment.layoutInflater.inflate(R.layout.layout_incorrect_password, null)
                        // Because the dialog is not cancelable, back presses and outside touches
                        // leave it open until OK is pressed.
                        builder.setView(dialogView).setCancelable(false)
                        dialogView.findViewById<TextView>(R.id.tvIncorrectPassword).text = message
                        dialogView.findViewById<Button>(R.id.btnIncorrectPasswordOk).setOnClickListener(ActionClickListener3(dialogRef, 0))
                        dialogRef.element = builder.create()
                        dialogRef.element?.show()
                    }

                    SetupStep.Connected -> {
                        fragment.binding.wifiStatus.container.visibility = View.VISIBLE
                        fragment.binding.scanButton.visibility = View.VISIBLE
                        // INVISIBLE hides these views but keeps their layout space, unlike GONE.
                        fragment.binding.progressIndicator.visibility = View.INVISIBLE
                        fragment.binding.wifiList.visibility = View.INVISIBLE
                        fragment.binding.addNetworkText.visibility = View.INVISIBLE
                        fragment.binding.searchingText.visibility = View.INVISIBLE
                    }

                    else -> {}
                }
            }
        }
    }
}
