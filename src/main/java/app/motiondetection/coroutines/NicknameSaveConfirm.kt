/*
 * Save callback for the nickname dialog. After forwarding the click to AlertDialogHandler, it
 * publishes the typed name through PublishMotionStateLambda, run in the view model's scope on its
 * provided dispatcher.
 */
package app.motiondetection.coroutines

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.events.AlertDialogHandler
import com.pelrotix.halo.domain.motiondetection.PublishMotionStateLambda
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment
import kotlinx.coroutines.launch

internal class NicknameSaveConfirm(private val fragment: MotionDetectionFragment) : (DialogInterface, Number) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
        // An unchanged name starts no coroutine, so confirming without an edit only reaches
        // onDialogClick.
        if(fragment.viewBinding.deviceNameInput.inputValue != fragment.deviceName) {
            val model = fragment.motionDetectionViewModel
            val registrationId = fragment.registrationId
            val nickname = fragment.viewBinding.deviceNameInput.inputValue
            model.viewModelScope.launch(
                model.dispatcherProvider.dispatcher(),
                block = PublishMotionStateLambda(model, registrationId, nickname, null)
            )
        }
    }
}
