/*
 * Re-checks the scan button when the address switch is on, enabling it only for a complete
 * address.
 */
package app.lornelin

import com.pelrotix.halo.ui.albevo.AlbevoScanSetupFragment

class ScanSetupEnableOnCheckB(private val fragment: AlbevoScanSetupFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.viewBinding.useAddress.smUseAddress.isChecked) {
            val actionButton = fragment.viewBinding.btnSetupChannelScan
            actionButton.isEnabled = fragment.isAddressComplete()
        }
    }
}
