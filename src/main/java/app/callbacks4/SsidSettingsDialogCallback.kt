/*
 * Stores the AlertDialog it receives on the SSID settings fragment; any other value, null
 * included, makes the cast throw.
 */
package app.callbacks4

import com.pelrotix.halo.ui.wfr.WFRSSIDSettingsFragment

import androidx.appcompat.app.AlertDialog

class SsidSettingsDialogCallback(
    private val ssidSettingsFragment: WFRSSIDSettingsFragment
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        ssidSettingsFragment.dialog = value as AlertDialog
    }
}
