/*
 * This observer looks up a receiver model code in FensarioTables.receiverModelCodes and writes the
 * name it finds into the model text view.
 */
package app.fensario.callbacks

import fensario.firmware.FensarioTables
import com.pelrotix.halo.ui.fensario.FensarioFirmwareDetailsFragment

class FirmwareNameObserver(private val f: FensarioFirmwareDetailsFragment) : Function1<String?, Unit> {
    override fun invoke(code: String?) {
        // A null code or "-1" leaves the model text as it was.
        if ((code != null) && (code != "-1")) {
            val name = FensarioTables.receiverModelCodes[code]
            f.binding.tvModel.setText(name)
        }
    }
}
