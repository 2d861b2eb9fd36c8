package app.fensario.callbacks

import com.pelrotix.WDAL.devices.fensario.Fensario
import com.pelrotix.halo.ui.fensario.FensarioCalibrateFragment

/** Fensario observer that pushes the device reference into the calibrate view model. */
class CalibrateFensarioObserver(
    private val fragment: FensarioCalibrateFragment,
) : (Fensario?) -> Unit {

    override fun invoke(fensario: Fensario?) {
        with(fragment) {
            // Every emission replaces the calibrate view model's device, so the latest Fensario is
            // used.
            calibrateViewModel.fensario = fensario
        }
    }
}
