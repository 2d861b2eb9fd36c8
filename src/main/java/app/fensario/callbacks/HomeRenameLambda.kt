/*
 * Rename dialog callback. It forwards the click to AlertDialogHandler, then sends a rename request
 * on the IO dispatcher, but only when there is a registration id and the nickname has changed.
 */
package app.fensario.callbacks

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.events.AlertDialogHandler
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment
import kotlinx.coroutines.launch

internal class HomeRenameLambda(private val fragment: FensarioHomeFragment) : Function2<Any?, Any?, Unit> {
    override fun invoke(dialog: Any?, which: Any?) {
        dialog as DialogInterface
        AlertDialogHandler.onDialogClick(which as Number, dialog, "dialog")
        // Skipped when registrationId is empty or the input still equals currentNickname, so an
        // unchanged name sends no request.
        if (fragment.registrationId != "" && fragment.binding.rivNickname.getInputValue() != fragment.currentNickname) {
            val model = fragment.viewModel
            // Both values are read before launching, so the coroutine uses the inputs as they were
            // at click time.
            val registrationId = fragment.registrationId
            val nickname = fragment.binding.rivNickname.getInputValue()
            model.viewModelScope.launch(model.dispatchers.io()) {
                model.renameNetwork(registrationId, nickname)
            }
        }
    }
}
