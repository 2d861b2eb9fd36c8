/*
 * Reacts to setup step changes on the wifi screen. It records the step in launchState, and then
 * starts a network scan on first launch, shows a blocking error dialog when connecting fails, or
 * switches to the connected status view. A null step is ignored, and any other step only updates
 * launchState.
 */
package app.callbacks4

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import app.ui.hub.SettingsClickListener
import app.wfr.home.scanWifiNetworks
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.wfr.WFRWifiFragment
import symeza.SetupStep
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class WifiConnectionStateObserver(private val fragment: WFRWifiFragment) : (SetupStep?) -> Unit {
    override fun invoke(step: SetupStep?) {
        if (step == null) return
        // Stored before branching, so later connect-info updates are filtered against the newest
        // step.
        fragment.launchState = step
        when (step) {
            SetupStep.FirstLaunch -> {
                val model = fragment.viewModel
                model.viewModelScope.launch(model.dispatchers.io()) { model.scanWifiNetworks() }
            }
            SetupStep.ConnectionFailed -> {
                // The SSID is read from the status text already on screen. For example, if that
                // text shows "Home", the message reads "Your device could not connect to Home.
                // Please try again".
                val errorMessage = "Your device could not connect to " + fragment.binding.wifiStatus.ssidText.text +
                        ". Please try again"
                // The holder is created empty and handed to the OK button listener before the
                // dialog exists. It is filled after create so the listener can reach the dialog
                // later.
                val dialog = Ref.ObjectRef<AlertDialog?>()
                val builder = AlertDialog.Builder(fragment.requireContext(), R.style.halo_dialog_style)
                val wrapperView = fragment.layoutInflater.inflate(R.layout.layout_incorrect_password, null)
                // Not cancelable, so back presses and outside taps do not close it.
                builder.setView(wrapperView).setCancelable(false)
                val incorrectPassword = wrapperView.findViewById(R.id.tvIncorrectPassword) as TextView
                incorrectPassword.text = errorMessage
                val okButton = wrapperView.findViewById(R.id.btnIncorrectPasswordOk) as Button
                okButton.setOnClickListener(SettingsClickListener(dialog, 2))
                dialog.element = builder.create()
                dialog.element?.show()
            }
            SetupStep.Connected -> {
                // The connected view keeps the status panel and scan button and hides the scanning
                // progress, the network list and its texts.
                fragment.binding.wifiStatus.statusLayout.visibility = View.VISIBLE
                fragment.binding.scanButton.visibility = View.VISIBLE
                fragment.binding.progressIndicator.visibility = View.INVISIBLE
                fragment.binding.wifiList.visibility = View.INVISIBLE
                fragment.binding.addNetworkText.visibility = View.INVISIBLE
                fragment.binding.searchingText.visibility = View.INVISIBLE
            }
            else -> {
            }
        }
    }
}
