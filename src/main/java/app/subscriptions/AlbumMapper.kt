/*
 * Converts a nullable billing transaction-details entity into its domain form and returns null
 * when the entity is null. Scalar fields are copied as they are. Date strings are parsed with
 * DateFormatter.parseDateTime. Payment and subscription are handed to the toConditionGroup and
 * toProductInfo extension mappers. Amount and billing address are rebuilt field by field into
 * nested domain types.
 */
package app.subscriptions

import billing.TransactionDetailsEntity
import app.domain2.TransactionDetailsDomain
import app.mapping5.toConditionGroup
import app.mapping5.toProductInfo
import dates.DateFormatter

object AlbumMapper: Function1<TransactionDetailsEntity?, TransactionDetailsDomain?> {
    override fun invoke(p1: TransactionDetailsEntity?): TransactionDetailsDomain? {
        return p1?.run {
            // Arguments are positional, so they must follow the constructor's parameter order.
            // createdAt is parsed without a safe call, while settledAt is parsed only when
            // present, so a missing settlement date stays null.
            TransactionDetailsDomain(
                    id,
                    createdAt.let { DateFormatter.parseDateTime(it) },
                    type,
                    status,
                    description,
                    recurring,
                    amount.run {
                        // Only the authorized and settled figures are carried into the domain
                        // amount.
                        TransactionDetailsDomain.Amount(
                                authorized,
                                settled
                        )
                    },
                    settledAt?.let { DateFormatter.parseDateTime(it) },
                    invoiceNumber,
                    p1.payment.toConditionGroup(),
                    p1.address.run {
                        // Only the billTo block is copied, and its ten fields are passed in the
                        // order AddressDetails declares them.
                        TransactionDetailsDomain.PaymentAddress(
                                TransactionDetailsDomain.PaymentAddress.AddressDetails(
                                        billTo.firstName,
                                        billTo.lastName,
                                        billTo.company,
                                        billTo.address,
                                        billTo.city,
                                        billTo.state,
                                        billTo.country,
                                        billTo.zip,
                                        billTo.phoneNumber,
                                        billTo.fax
                                )
                        )
                    },
                    p1.subscription.toProductInfo()
            )
        }
    }
}
