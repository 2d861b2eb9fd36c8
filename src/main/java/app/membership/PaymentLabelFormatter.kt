/*
 * Formats payment profiles as dropdown labels: nickname, then number.
 */
package app.membership

import app.billing3.PaymentProfile
import app.util2.joinNonEmpty

// region Helpers

internal object PaymentLabelFormatter : (PaymentProfile) -> String {
    override fun invoke(profile: PaymentProfile): String {
        // The card number comes first, otherwise the bank account number.
        val pan = profile.details?.payment?.creditCard?.cardNumber
            ?: profile.details?.payment?.bankAccount?.accountNumber

        // Null parts are dropped before joining with a space.
        return listOfNotNull(profile.nickname, pan).joinNonEmpty(" ")
    }
}

// endregion Helpers
