/*
 * Routes a chosen settings section on the home screen to its destination through the device
 * helper, after dismissing any open dialog. Advanced, firmware, internet source and change network
 * open their screens with no arguments. Wi-Fi passes a url argument of "home". A null section or
 * any other section only dismisses the dialog.
 */
package app.callbacks4

import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment.SettingsSection
import com.pelrotix.halo.ui.wfr.WFRHomeFragment

class WfrHomeMenuHandler(private val fragment: WFRHomeFragment) : (SettingsSection?) -> Unit {
    override fun invoke(line: SettingsSection?) {
        // The dialog is dismissed before the match, so it closes even when no section matches.
        fragment.activeDialog?.dismiss()
        when (line) {
            SettingsSection.ADVANCED -> fragment.deviceHelper.navigate(
                R.id.action_wfrHomeFragment_to_wfrWebViewFragment,
                null,
                null
            )

            SettingsSection.WIFI -> {
                val bundle = bundleOf(Pair("url", "home"))
                fragment.deviceHelper.navigate(
                    R.id.action_wfrHomeFragment_to_wfrWifiFragment,
                    bundle,
                    null
                )
            }

            SettingsSection.FIRMWARE -> fragment.deviceHelper.navigate(
                R.id.action_wfrHomeFragment_to_wfrFirmwareDetailsFragment,
                null,
                null
            )

            SettingsSection.INTERNET_SOURCE -> fragment.deviceHelper.navigate(
                R.id.action_wfrHomeFragment_to_wfrInternetSourceFragment,
                null,
                null
            )

            SettingsSection.CHANGE_NETWORK -> fragment.deviceHelper.navigate(
                R.id.action_wfrHomeFragment_to_wfrSSIDDetailsFragment,
                null,
                null
            )

            else -> {}
        }
    }
}
