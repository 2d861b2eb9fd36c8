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
        // Each call opens the selector's list with a new SimSlotChangeHandler bound to this fragment.
        model.rsvProvider.show(SimSlotChangeHandler(fragment))
    }
}
