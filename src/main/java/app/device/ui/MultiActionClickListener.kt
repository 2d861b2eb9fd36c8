/*
 * Serves two click actions chosen by kind, and target and payload are cast to different types in
 * each. Kind 0 opens a number picker for the temperature alert value, bounded below by the warning
 * value. Any other kind submits a Wi-Fi password, moves setup to ConnectToNetwork, shows a
 * connecting dialog and schedules a follow-up runnable 12 seconds later.
 */
package app.device.ui

import android.view.View
import com.pelrotix.halo.databinding.TempRangeBinding
import app.ui.binding.WifiPasswordBinding
import app.callbacks4.EnterPasswordDialogSetter
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.wfr.WFREnterWifiPasswordFragment
import symeza.SetupStep
import app.util2.showCustomLayoutDialog as showCustomDialog
import tasks.FragmentRunnable

class MultiActionClickListener(
    private val kind: Int,
    private val target: Any,
    private val payload: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = target as BaseDeviceFragment
                val ub = payload as TempRangeBinding
                // The alert value must stay above the warning value, so the lower bound is one
                // higher than the warning. For example, a warning of 30 gives a range of 31 to 50,
                // with the current alert value passed as targetValue.
                val min = fragment.parseNumber(ub.tvWarningValue) + 1
                val targetValue = fragment.parseNumber(ub.tvAlertValue)
                val header = fragment.resources.getString(R.string.device_temperature_alert_header)
                val template = R.string.device_temperature_range_value_template
                fragment.showNumberPicker(
                    min,
                    50,
                    targetValue,
                    header,
                    template,
                    template,
                    AlertValueTextUpdater(ub, fragment)
                )
            }

            else -> {
                val bindingB = target as WifiPasswordBinding
                // Here target is the binding and payload is the fragment, the reverse of what kind
                // 0 expects.
                val fragment = payload as WFREnterWifiPasswordFragment
                val riPassword = bindingB.rivPassword
                // Only passwords longer than four characters are submitted
                if (riPassword.getInputValue().length > 4) {
                    // connectToWifi is skipped when encryptionType is null, yet the state change,
                    // the dialog and the delayed runnable below still run.
                    fragment.encryptionType?.let { encryptionType ->
                        fragment.viewModel.connectToWifi(
                            fragment.ssid,
                            encryptionType,
                            riPassword.getInputValue()
                        )
                    }
                    fragment.viewModel.postViewModelState(SetupStep.ConnectToNetwork)
                    fragment.showCustomDialog(R.layout.dialog_connect_disconnected, false, EnterPasswordDialogSetter(fragment))
                    // FragmentRunnable with kind 1 runs on the fragment's handler 12000 ms after
                    // the click, and nothing here cancels it.
                    fragment.handler.postDelayed(FragmentRunnable(fragment, 1), 12000)
                }
            }
        }
    }
}
