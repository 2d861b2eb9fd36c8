/*
 * Wraps the view model's first-name handler as a plain (String) -> Unit callback for text input.
 */
package app.wallet.ui

import com.pelrotix.halo.domain.settings.wallet.PaymentProfileDetailsViewModel

class FirstNameReference(
  private val model: PaymentProfileDetailsViewModel
) : (String) -> Unit {

  override fun invoke(firstName: String) {
    model.onFirstNameChanged(firstName)
  }
}
