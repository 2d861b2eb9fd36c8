/*
 * Button callback that runs SendVerificationCodeAction on the view model's IO dispatcher within
 * viewModelScope.
 */
package app.settings.callbacks

import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.domain.settings.ConfirmPhoneNumberViewModel
import com.pelrotix.halo.domain.settings.SendVerificationCodeAction
import kotlinx.coroutines.launch

class UpdateUserRef(private val model: ConfirmPhoneNumberViewModel) : () -> Unit {
    override fun invoke() {
        // viewModelScope cancels the work when the view model is cleared, and each click starts a
        // new coroutine.
        model.viewModelScope.launch(model.dispatchers.io()) {
            SendVerificationCodeAction(model).run()
        }
    }
}
