/*
 * Dialog button handler that ignores which dialog and button fired it and launches a member
 * refresh for the fragment's property, on the members view model's strings dispatcher.
 */
package app.property.callbacks

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.property.tasks.PropertyMemberRefresher
import com.pelrotix.halo.ui.property.PropertySettingsFragment
import kotlinx.coroutines.launch

class PropertySettingsConfirmLambda(
    private val fragment: PropertySettingsFragment,
) : (DialogInterface, Int) -> Unit {
    override fun invoke(
        dialog: DialogInterface,
        which: Int,
    ) {
        val membersViewModel = fragment.membersViewModel
        val propertyId = fragment.propertyId
        // Tying the job to viewModelScope lets it outlive the dialog's dismissal while still
        // cancelling when the view model is cleared.
        membersViewModel.viewModelScope.launch(
            membersViewModel.dispatchers.strings,
            block = PropertyMemberRefresher(membersViewModel, propertyId, null),
        )
    }
}
