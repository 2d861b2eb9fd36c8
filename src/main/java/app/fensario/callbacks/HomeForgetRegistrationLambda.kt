/*
 * Confirm callback for a home screen dialog. It first passes the click to AlertDialogHandler, then
 * launches FetchStatusTask on the view model's I/O dispatcher with the fragment's registrationId.
 */
package app.fensario.callbacks

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.events.AlertDialogHandler
import app.fensario.coroutines.FetchStatusTask
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment
import kotlinx.coroutines.launch

class HomeForgetRegistrationLambda(private val fragment: FensarioHomeFragment) : (DialogInterface, Number) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")

        // When registrationId is empty, no task is launched.
        if (fragment.registrationId != "") {
            val model = fragment.viewModel
            // The id is copied into a local before the launch, so the task gets the value held at
            // click time.
            val registrationId = fragment.registrationId
            model.viewModelScope.launch(
                model.dispatchers.io(),
                block = FetchStatusTask(model, registrationId, null),
            )
        }
    }
}
