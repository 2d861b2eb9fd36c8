/*
 * Starts a signal refresh on the cellular settings screen, first locking the scan button, provider
 * control and hub arrow and showing the progress bar.
 */
package app.ui.callbacks

import android.view.View
import com.pelrotix.halo.databinding.FragmentConnectCellularSettingsBinding as CellularSettingsBinding
import com.pelrotix.halo.ui.connect.ConnectCellularSettingsFragment

class CellularSettingsClickListener(
    private val binding: CellularSettingsBinding,
    private val fragment: ConnectCellularSettingsFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.btnScanSim.isEnabled = false
        // Hiding the arrow also stops CellularArrowClickListener, which only navigates while the
        // arrow is VISIBLE.
        binding.ivHubRightArrow.visibility = View.INVISIBLE
        binding.rsvProvider.isEnabled = false

        binding.linearProgressIndicator.visibility = View.VISIBLE

        fragment.viewModel.startSignalRefresh(fragment.signalLevel, true)
    }
}
