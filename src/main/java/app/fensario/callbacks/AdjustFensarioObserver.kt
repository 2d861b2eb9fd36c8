package app.fensario.callbacks

import com.pelrotix.WDAL.devices.fensario.Fensario
import com.pelrotix.halo.ui.fensario.FensarioAdjustFragment

/** Observer on the attached Fensario device. Updates the adjust view model's fensario ref. */
class AdjustFensarioObserver(
    private val fragment: FensarioAdjustFragment,
) : (Fensario?) -> Unit {
    override fun invoke(fensario: Fensario?) {
        // Every emission replaces the view model's reference, so the latest device wins.
        fragment.adjustViewModel.fensario = fensario
    }
}
