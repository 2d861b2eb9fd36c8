/*
 * Adapts each phone-number text change into a call to onPhoneInput on the view model's profile
 * repository.
 */
package app.settings.callbacks

import com.pelrotix.halo.domain.settings.ConfirmPhoneNumberViewModel

class PhoneNumberHandlerRef(
    private val model: ConfirmPhoneNumberViewModel
) : (String) -> Unit {
    override fun invoke(value: String) {
        model.profileRepository.onPhoneInput(value)
    }
}
