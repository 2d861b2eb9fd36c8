/*
 * Handles a dialog button press on the property settings screen by launching a SyncProperty task
 * for the fragment's current property id.
 */
package app.property.callbacks

import android.content.DialogInterface
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.property.tasks.SyncProperty
import com.pelrotix.halo.ui.property.PropertySettingsFragment

class DeletePropertyDialogListener(val fragment: PropertySettingsFragment) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
        val model = fragment.propertyViewModel
        val propertyId = fragment.propertyId
        // Running in viewModelScope ties the task to the view model instead of the dialog.
        model.viewModelScope.launch(model.dispatchers.strings, block = SyncProperty(model, propertyId, null))
    }
}
