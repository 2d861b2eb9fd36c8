package app.ui.callbacks

import android.view.View
import com.pelrotix.halo.databinding.CellularSettingsBinding
import com.pelrotix.halo.ui.connect.ConnectCellularSettingsFragment

class CellularSettingsClickListener(
    private val binding: CellularSettingsBinding,
    private val fragment: ConnectCellularSettingsFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Controls are locked while the signal refresh runs. With the arrow hidden,
        // CellularArrowClickListener ignores taps.
        binding.connectButton.isEnabled = false
        binding.hubRightArrow.visibility = View.INVISIBLE
        binding.disconnectButton.isEnabled = false

        binding.progressIndicator.visibility = View.VISIBLE

        fragment.viewModel.startSignalRefresh(fragment.signalLevel, true)
    }
}
