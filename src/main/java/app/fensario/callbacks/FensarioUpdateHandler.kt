/*
 * Copies each device object it receives, null included, onto the raise-antenna view model, so that
 * view model holds the latest emitted value.
 */
package app.fensario.callbacks

import com.pelrotix.WDAL.devices.fensario.Fensario
import com.pelrotix.halo.ui.fensario.FensarioRaiseAntennaFragment

class FensarioUpdateHandler(
    private val raiseAntennaFragment: FensarioRaiseAntennaFragment,
) : (Fensario?) -> Unit {

    override fun invoke(fensario: Fensario?) {
        raiseAntennaFragment.raiseViewModel.fensario = fensario
    }
}
