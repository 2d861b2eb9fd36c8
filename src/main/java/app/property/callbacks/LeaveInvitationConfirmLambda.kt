/*
 * Handles a confirm-dialog click by first passing the button code and dialog to
 * AlertDialogHandler. It then launches PropertyMemberRefresher for the fragment's property in the
 * view model's scope, on its strings dispatcher.
 */
package app.property.callbacks

import android.content.DialogInterface
import kotlinx.coroutines.launch
import app.events.AlertDialogHandler
import app.property.tasks.PropertyMemberRefresher
import com.pelrotix.halo.ui.property.PropertyMemberFragment
import androidx.lifecycle.viewModelScope

class LeaveInvitationConfirmLambda(val fragment: PropertyMemberFragment) : (Any?, Any?) -> Unit {
    override fun invoke(dialog: Any?, event: Any?) {
        // Throws ClassCastException unless the event is a Number and the dialog a DialogInterface.
        AlertDialogHandler.onDialogClick(event as Number, dialog as DialogInterface, "dialog")
        val viewModel = fragment.viewModel
        val propertyId = fragment.propertyId
        // Starts the member refresh in the view model's scope
        viewModel.viewModelScope.launch(viewModel.dispatchers.strings, block = PropertyMemberRefresher(viewModel, propertyId, null))
    }
}
