/*
 * Forwards each typed phone number unchanged to the view model's phone input store. No validation
 * happens here.
 */
package app.settings.callbacks

import com.pelrotix.halo.domain.settings.EditAccountViewModel

class EditPhoneNumberReference(private val viewModel: EditAccountViewModel) : Function1<String, Unit> {
    override fun invoke(phoneNumber: String) {
        viewModel.phoneInputStore.onPhoneInput(phoneNumber)
    }
}
