/*
 * Handles clicks for four screens, chosen by the action code given at construction. Code 0 runs a
 * DeviceBarChartView's back action, 1 navigates from a SingleBankPanelFragment, 2 dismisses a
 * FensarioAdjustFragment dialog, and any other value submits WFRSSIDSettingsFragment network
 * input. The target must be the type its code expects, or the cast throws ClassCastException on
 * click.
 */
package app.chart

import android.view.View
import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.sb.SingleBankPanelFragment
import com.pelrotix.halo.ui.fensario.FensarioAdjustFragment
import com.pelrotix.halo.ui.wfr.WFRSSIDSettingsFragment
import com.pelrotix.halo.ui.views.getInputValue

class FragmentClickListener(
    private val target: Any,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val chart = target as DeviceBarChartView
                chart.backClickAction?.invoke()
            }
            1 -> {
                val fragment = target as SingleBankPanelFragment
                // Opens the resources destination with the fragment's deviceId under the key
                // model_number and no navigation options.
                fragment.lazyBinding.value.navigate(
                    R.id.resourcesFragment,
                    bundleOf(Pair("model_number", fragment.deviceId)),
                    null
                )
            }
            2 -> {
                val fragment = target as FensarioAdjustFragment
                fragment.adjustDialog?.dismiss()
            }
            else -> {
                val fragment = target as WFRSSIDSettingsFragment
                // Branches are tried in order and the first match wins. A valid SSID with an empty
                // password opens the dialog with a null password, even where isPasswordValid would
                // also pass.
                when {
                    fragment.isSsidValid() && fragment.getBinding().passwordInput.getInputValue().isEmpty() -> {
                        fragment.showChangeNetworkDialog(fragment.getBinding().ssidInput.getInputValue(), null)
                    }
                    fragment.isSsidValid() && fragment.isPasswordValid() -> {
                        fragment.showChangeNetworkDialog(
                            fragment.getBinding().ssidInput.getInputValue(),
                            fragment.getBinding().passwordInput.getInputValue()
                        )
                    }
                    // This branch is reached only when isSsidValid is false, since a valid SSID
                    // with a valid password matched above. An SSID field still equal to
                    // currentSsid then sends just the new password, with null for the SSID.
                    fragment.isPasswordValid() &&
                            fragment.getBinding().ssidInput.getInputValue() == fragment.currentSsid -> {
                        fragment.showChangeNetworkDialog(null, fragment.getBinding().passwordInput.getInputValue())
                    }
                    // Each remaining case shows the same error label and opens no dialog.
                    !fragment.isSsidValid() && fragment.getBinding().passwordInput.getInputValue().isEmpty() -> {
                        fragment.getBinding().errorLabel.visibility = View.VISIBLE
                    }
                    !fragment.isPasswordValid() -> {
                        fragment.getBinding().errorLabel.visibility = View.VISIBLE
                    }
                    else -> {
                        fragment.getBinding().errorLabel.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
