/*
 * A dialog click listener that asks the water-leak view model to delete the sensor by its
 * registration id, whatever button was pressed.
 */
package app.sytavik.flows

import android.content.DialogInterface
import com.pelrotix.halo.ui.sytavik.SytaVikFragment

class RemoveSensorConfirm(private val fragment: SytaVikFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.waterLeakViewModel.deleteSensor(fragment.registrationId)
    }
}
