/*
 * Models one payment transaction with Joda DateTime timestamps and nested amount, billing address,
 * payment and subscription records; the nested Amount, PaymentAddress and AddressDetails implement
 * Serializable.
 */
package app.subscription2

import app.billing3.PaymentProfile.PaymentInfo
import app.billing3.Subscription
import java.io.Serializable
import org.joda.time.DateTime

/**
 * settledAt is the only nullable top-level field.
 */
data class TransactionDetails(
		val id: String,
		val createdAt: DateTime,
		val type: String,
		val status: String,
		val description: String,
		val recurring: Boolean,
		val amount: Amount,
		val settledAt: DateTime?,
		val invoiceNumber: String,
		val payment: PaymentInfo,
		val address: PaymentAddress,
		val subscription: Subscription
): Serializable {
	/**
	 * Authorized and settled sums are kept as separate Float values.
	 */
	data class Amount(
		val authorized: Float,
		val settled: Float
	): Serializable
	data class PaymentAddress(
		val billTo: AddressDetails
	): Serializable{
		/**
		 * Company and fax are the only optional parts of the billing address.
		 */
		data class AddressDetails(
			val firstName: String,
			val lastName: String,
			val company: String?,
			val address: String,
			val city: String,
			val state: String,
			val country: String,
			val zip: String,
			val phoneNumber: String,
			val fax: String?
		): Serializable
	}
}
