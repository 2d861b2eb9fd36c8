/*
 * Turns a domain transaction record into the subscription layer's TransactionDetails, copying
 * every field into the matching target type level by level. Amount, payment, address and its
 * billing contact are rebuilt here. The attached subscription is handed to
 * ProductModelMappers.toDetailView, so transactions and standalone subscriptions share one
 * subscription conversion.
 */
package app.mapping5

import app.billing3.PaymentProfile
import app.domain2.TransactionDetailsDomain
import app.subscription2.TransactionDetails

object ProductDetailMapper {

  fun toCompleteDetails(transactionDetails: TransactionDetailsDomain): TransactionDetails {
    // run puts the domain record's properties in scope by bare name, so each named argument below
    // reads the source property of the same name.
    return transactionDetails.run {
      TransactionDetails(
        id = id,
        createdAt = createdAt,
        type = type,
        status = status,
        description = description,
        recurring = recurring,
        amount = amount.run {
          // Authorized and settled amounts are copied separately; nothing is summed or derived
          // from them.
          TransactionDetails.Amount(
            authorized = authorized,
            settled = settled,
          )
        },
        settledAt = settledAt,
        invoiceNumber = invoiceNumber,
        payment = payment.run {
          PaymentProfile.PaymentInfo(
            creditCard = creditCard?.run {
              PaymentProfile.CreditCard(
                cardNumber = cardNumber,
                expirationDate = expirationDate,
                cardType = cardType,
              )
            },
            bankAccount = bankAccount?.run {
              PaymentProfile.BankAccount(
                accountType = accountType,
                routingNumber = routingNumber,
                accountNumber = accountNumber,
                nameOnAccount = nameOnAccount,
                eCheckType = eCheckType,
                bankName = bankName
              )
            }
          )
        },
        address = address.run {
          TransactionDetails.PaymentAddress(
            billTo = billTo.run {
              TransactionDetails.PaymentAddress.AddressDetails(
                firstName = firstName,
                lastName = lastName,
                company = company,
                address = address,
                city = city,
                state = state,
                country = country,
                zip = zip,
                phoneNumber = phoneNumber,
                fax = fax,
              )
            }
          )
        },
        subscription = ProductModelMappers.toDetailView(subscription),
      )
    }
  }
}
