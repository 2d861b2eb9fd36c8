/*
 * Payment profile record whose optional details hold a customer type, a bill-to address and a
 * PaymentInfo. PaymentInfo may carry a credit card, a bank account, both or neither, since both
 * fields are nullable and nothing here checks which one is set.
 */
package app.domain

import org.joda.time.DateTime

/**
 * verifiedAt is nullable and separate from isVerified, so the two can disagree.
 */
data class PaymentProfileDomain(
        val id: String,
        val referenceNumber: String,
        val nickname: String,
        val displayOrder: Float,
        val isDefault: Boolean,
        val isVerified: Boolean,
        val verifiedAt: DateTime?,
        val details: PaymentProfileDomain.PaymentDetails?,
        val type: PaymentTypeDomain?)
{
    data class PaymentDetails(val customerType: String,
                         val billTo: AddressDomain,
                         val payment: PaymentProfileDomain.PaymentInfo)
    {
    }
    data class PaymentInfo(val creditCard: PaymentProfileDomain.CreditCard?,
                      val bankAccount: PaymentProfileDomain.BankAccount?)
    {
    }
    /**
     * Routing number, account number and account name are required, while account type, eCheckType
     * and bankName may be null.
     */
    data class BankAccount(val accountType: String?,
                      val routingNumber: String,
                      val accountNumber: String,
                      val nameOnAccount: String,
                      val eCheckType: String?,
                      val bankName: String?)
    {
    }
    /**
     * expirationDate is a plain String whose format is not checked.
     */
    data class CreditCard(val cardNumber: String,
                     val expirationDate: String,
                     val cardType: String)
    {
    }
}
