/*
 * Switches the scan setup screen between address entry and the default message when the
 * use-address switch changes. Checked shows the address fields and enables the scan button only
 * for a complete address. Unchecked hides them and always enables the button.
 */
package app.lornelin

import android.view.View
import android.widget.CompoundButton
import com.pelrotix.halo.ui.albevo.AlbevoScanSetupFragment

class ScanSetupCheckedListener(private val fragment: AlbevoScanSetupFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            val binding = fragment.viewBinding
            binding.useAddress.addressLayout.visibility = View.VISIBLE
            binding.messageText.visibility = View.GONE
            val actionButton = binding.btnSetupChannelScan
            // This gives the button its correct state as soon as the address fields appear.
            actionButton.isEnabled = fragment.isAddressComplete()
        } else {
            val binding = fragment.viewBinding
            binding.useAddress.addressLayout.visibility = View.GONE
            binding.messageText.visibility = View.VISIBLE
            binding.btnSetupChannelScan.isEnabled = true
        }
    }
}
