/*
 * Confirm callback that first hands the click to AlertDialogHandler. It then launches
 * VerifyMotionDetectionLambda, with the fragment's registration id, on the dispatcher from the
 * view model's dispatcherProvider.
 */
package app.motiondetection.coroutines

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.events.AlertDialogHandler
import com.pelrotix.halo.domain.motiondetection.VerifyMotionDetectionLambda
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment
import kotlinx.coroutines.launch

internal class ForgetSensorConfirm(private val fragment: MotionDetectionFragment) : (DialogInterface, Number) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
        with(fragment){
            val model = motionDetectionViewModel
            // The job belongs to viewModelScope, so it is cancelled when the view model is
            // cleared, not when the dialog closes.
            model.viewModelScope.launch(
                model.dispatcherProvider.dispatcher(),
                block = VerifyMotionDetectionLambda(model, registrationId, null)
            )
        }
    }
}
