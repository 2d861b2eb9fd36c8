package app.ui.callbacks

import com.pelrotix.halo.databinding.FragmentConnectCellularSettingsBinding as CellularSettingsBinding
import com.pelrotix.halo.ui.connect.ConnectCellularSettingsFragment

/**
 * () -> Unit callback that wires up the SIM slot listener on CellularSettingsBinding.
 */
class CellularSettingsInvoker(
    val model: CellularSettingsBinding,
    val fragment: ConnectCellularSettingsFragment,
) : () -> Unit {
    override fun invoke() {
        // Each call builds a new SimSlotChangeHandler bound to this fragment and installs it on
        // the selector.
        model.rsvProvider.setOnSelectedListener(SimSlotChangeHandler(fragment))
    }
}
