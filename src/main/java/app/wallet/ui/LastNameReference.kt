/*
 * Wraps the view model's last-name handler as a (String) -> Unit callback, passing each edited
 * value unchanged.
 */
package app.wallet.ui

import com.pelrotix.halo.domain.settings.wallet.PaymentProfileDetailsViewModel

class LastNameReference(
  private val model: PaymentProfileDetailsViewModel
): (String) -> Unit {

     override fun invoke(
    lastName: String
  ) {
    model.onLastNameChanged(lastName)
  }
}
