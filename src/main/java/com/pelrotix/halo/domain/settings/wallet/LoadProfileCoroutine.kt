/*
 * Fills the payment-profile form in the view model from a stored ledger entry, or prepares an
 * empty new-profile form when no id is given. With an id, it loads the entry from the repository
 * and copies either the card or the bank-account fields, then the billing address, nickname and
 * default flag. It stores the id with setProfileId only after a successful load. A failed load
 * with a message is sent to the events channel instead. isLoading is true for the whole load and
 * false again on every path except the early return.
 */
package com.pelrotix.halo.domain.settings.wallet

import app.dropdown.UsState
import app.countrypicker.Country
import app.util2.LoadState

internal suspend fun loadProfile(viewModel: PaymentProfileDetailsViewModel, profileId: String?) {
    // A null or empty id means a new profile: the phone input gets US as its country and "1" as
    // typed input, then reset(), and no repository call is made.
    if (profileId.isNullOrEmpty()) {

        viewModel.setProfileId(null)
        val country = Country.US
        viewModel.phoneInput.onCountrySelected(country)
        viewModel.phoneInput.onPhoneInput("1")
        viewModel.phoneInput.reset()
        viewModel.phoneInput.setTouched(true)

        return
    }

    // The loading flag is set before the suspending call and cleared at the end, including after a
    // failure.
    viewModel.isLoading.value = true
    val resource = viewModel.repository.loadLedger(profileId)
    val paymentProfile = resource.data
    // Both conditions are needed, so a SUCCESS with null data changes no field and shows no
    // message.
    if (resource.status == LoadState.SUCCESS && paymentProfile != null) {
        val inputProfile = paymentProfile.details


        val creditCard = inputProfile?.payment?.creditCard

        // A card is checked first, so if the payment holds both a card and a bank account, only
        // the card fields are filled; index 0 of customerTypes is the type saveProfile treats as
        // credit card.
        if (inputProfile != null && creditCard != null) {
            viewModel.customerType = viewModel.customerTypes[0]
            viewModel.cardNumber = creditCard.cardNumber
            // The first two characters become the month and the last two the year, e.g. "1225"
            // gives "12" and "25", and so does "12/25".
            viewModel.expMonth = creditCard.expirationDate.take(2)
            viewModel.expYear = creditCard.expirationDate.takeLast(2)
            // A placeholder for the stored code; saveProfile does not send "XXX" back.
            viewModel.cvv = "XXX"
        } else if (inputProfile != null) {
            val bankAccount = inputProfile.payment?.bankAccount
            if (bankAccount != null) {
                viewModel.customerType = viewModel.customerTypes[1]
                viewModel.bankName = bankAccount.bankName
                viewModel.accountType = bankAccount.accountType
                viewModel.accountNumber = bankAccount.accountNumber
                viewModel.routingNumber = bankAccount.routingNumber
            }
        }
        if (inputProfile != null) {
            val billToType = inputProfile.billTo
            if (billToType != null) {
                // Codes with no matching enum entry give null here, which turns into an empty
                // string below.
                val state = UsState.values().firstOrNull { it.code == billToType.state }
                val country = Country.values().firstOrNull { it.code == billToType.country }

                viewModel.firstName = billToType.firstName
                viewModel.lastName = billToType.lastName
                viewModel.company = billToType.company ?: ""
                viewModel.address = billToType.address
                viewModel.city = billToType.city
                // The form holds the localized state name from its string resource, not the stored
                // code.
                viewModel.state = "${state?.let { viewModel.context.getString(it.stateName) } ?: ""}"
                viewModel.country = "${country?.let { viewModel.context.getString(it.countryName) } ?: ""}"
                viewModel.postalCode = billToType.postalCode
                viewModel.phoneInput.onPhoneInput(billToType.phone)
            }
        }
        viewModel.nickname = paymentProfile.nickname
        viewModel.phoneInput.setTouched(true)

        viewModel.isDefault.value = paymentProfile.isDefault
        viewModel.setProfileId(profileId)
    } else if (resource.status == LoadState.ERROR) {
        val message = resource.message
        if (message != null) {
            viewModel.events.send(PaymentProfileDetailsViewModel.Event.ShowMessage(message))
        }
    }
    viewModel.isLoading.value = false
    viewModel.phoneInput.setTouched(true)
}
