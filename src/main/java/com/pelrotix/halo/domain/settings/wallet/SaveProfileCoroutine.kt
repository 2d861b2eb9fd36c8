/*
 * Sends the payment-profile form to the repository and reacts to the result. It first reads every
 * input value, then disables all inputs and turns the phone input's touched flag off while the
 * request runs. The values go into one PaymentProfileUpdateEntity. The repository call depends on
 * whether a profile id exists and on the view model's isUpdatingBank and isUpdatingCard flags. On
 * success it navigates up, and on error it shows the message. Inputs are re-enabled on every path
 * at the end.
 */
package com.pelrotix.halo.domain.settings.wallet

import app.billing.PaymentProfileUpdateEntity
import kotlinx.coroutines.flow.update
import app.countrypicker.Country
import app.util2.LoadState
import java.util.Locale

internal suspend fun saveProfile(
    viewModel: PaymentProfileDetailsViewModel,
    profileId: String?
) {
    // The values are read before the inputs are locked, so the request carries the form as it was
    // when the save started.
    val state = viewModel.inputs.value
    val customerType = state.customerType.value
    val isCreditCard = (customerType == viewModel.customerTypes[0])
    // Spaces from the card formatting are removed, e.g. "4111 1111 1111 1111" becomes
    // "4111111111111111".
    val cardNumber = state.cardNumber.value.replace(" ", "")
    val expirationMonth = state.expirationMonth.value
    val expirationYear = state.expirationYear.value
    val cardCode = state.cardCode.value
    val bankName = state.bankName.value
    // The account type is sent in lowercase, using the device's default locale.
    val accountType = state.accountType.value.lowercase(Locale.getDefault())
    val accountNumber = state.accountNumber.value
    val routingNumber = state.routingNumber.value
    val firstName = state.firstName.value
    val lastName = state.lastName.value
    val company = state.company.value
    val address = state.address.value
    val city = state.city.value
    val billingState = state.state.value
    val country = state.country.value
    val postalCode = state.postalCode.value
    val nickname = state.nickname.value
    // The phone input holds the number's digits (its country code first) without "+".
    val phone = "+" + viewModel.phoneState.value.phoneNumber

    viewModel.isLoading.value = true
    // Lock every input while the request runs
    viewModel.mutableInputs.update {
        it.copy(
            customerType = it.customerType.copy(enabled = false),
            cardNumber = it.cardNumber.copy(enabled = false),
            expirationMonth = it.expirationMonth.copy(enabled = false),
            expirationYear = it.expirationYear.copy(enabled = false),
            cardCode = it.cardCode.copy(enabled = false),
            bankName = it.bankName.copy(enabled = false),
            accountType = it.accountType.copy(enabled = false),
            accountNumber = it.accountNumber.copy(enabled = false),
            routingNumber = it.routingNumber.copy(enabled = false),
            firstName = it.firstName.copy(enabled = false),
            lastName = it.lastName.copy(enabled = false),
            company = it.company.copy(enabled = false),
            address = it.address.copy(enabled = false),
            city = it.city.copy(enabled = false),
            state = it.state.copy(enabled = false),
            country = it.country.copy(enabled = false),
            postalCode = it.postalCode.copy(enabled = false),
            nickname = it.nickname.copy(enabled = false)
        )
    }
    viewModel.phoneInput.setTouched(false)

    // The arguments are positional, so their order must match the constructor; payment type is 1
    // for card and 2 for bank, and empty optional fields are sent as null.
    val itemUpdateEntity = PaymentProfileUpdateEntity(
        firstName,
        lastName,
        company,
        address,
        city,
        billingState,
        postalCode,
        country,
        phone,
        nickname,
        if (isCreditCard) 1 else 2,
        cardNumber.ifEmpty { null },
        expirationMonth.ifEmpty { null },
        expirationYear.ifEmpty { null },
        // "XXX" is the masked code shown for a stored card and is not sent back
        cardCode.takeIf { it != "XXX" && it.isNotEmpty() },
        accountType.ifEmpty { null },
        routingNumber.ifEmpty { null },
        accountNumber.ifEmpty { null },
        bankName.ifEmpty { null }
    )

    // The branches are checked in order, so with an id and both update flags set, the bank path
    // wins.
    val resource = if (profileId.isNullOrEmpty()) {
        // On a new profile the default flag is set on the entity only when isDefaultOnly is true;
        // otherwise the entity keeps its own value.
        if (viewModel.isDefaultOnly.value) {
            itemUpdateEntity.setDefault(viewModel.isDefaultOnly.value)
        }
        viewModel.repository.loadVendors(itemUpdateEntity)
    } else if (viewModel.isUpdatingBank) {
        viewModel.repository.loadTransactions(profileId, itemUpdateEntity)
    } else if (viewModel.isUpdatingCard) {
        // In the card path the call's result is not kept, so resource is null and the status
        // handling below is skipped.
        viewModel.repository.loadBudgetItem(profileId)
        viewModel.events.send(PaymentProfileDetailsViewModel.Event.NavigateUp)
        null
    } else {
        // With an id and neither update flag set, no request is made and the screen just navigates
        // up.
        viewModel.events.send(PaymentProfileDetailsViewModel.Event.NavigateUp)
        null
    }

    if (resource != null) {
        when (resource.status) {
            LoadState.SUCCESS -> {
                if (!profileId.isNullOrEmpty() && viewModel.isUpdatingCard) {
                    val paymentProfile = resource.data
                    if (paymentProfile != null) {
                        viewModel.repository.loadBudgetItem(paymentProfile.id)
                    }
                }
                // Navigation happens on every SUCCESS, after the optional extra call above.
                viewModel.events.send(PaymentProfileDetailsViewModel.Event.NavigateUp)
            }
            // On error the screen stays open, so the unlocked inputs below let the user correct
            // the form and retry.
            LoadState.ERROR -> {
                val message = resource.message
                if (message != null) {
                    viewModel.events.send(PaymentProfileDetailsViewModel.Event.ShowMessage(message))
                }
            }
            else -> Unit
        }
    }

    // Reached on every path, so inputs never stay disabled after a save attempt.
    viewModel.isLoading.value = false
    viewModel.mutableInputs.update {
        it.copy(
            customerType = it.customerType.copy(enabled = true),
            cardNumber = it.cardNumber.copy(enabled = true),
            expirationMonth = it.expirationMonth.copy(enabled = true),
            expirationYear = it.expirationYear.copy(enabled = true),
            cardCode = it.cardCode.copy(enabled = true),
            bankName = it.bankName.copy(enabled = true),
            accountType = it.accountType.copy(enabled = true),
            accountNumber = it.accountNumber.copy(enabled = true),
            routingNumber = it.routingNumber.copy(enabled = true),
            firstName = it.firstName.copy(enabled = true),
            lastName = it.lastName.copy(enabled = true),
            company = it.company.copy(enabled = true),
            address = it.address.copy(enabled = true),
            city = it.city.copy(enabled = true),
            state = it.state.copy(enabled = true),
            country = it.country.copy(enabled = true),
            postalCode = it.postalCode.copy(enabled = true),
            nickname = it.nickname.copy(enabled = true)
        )
    }
    viewModel.phoneInput.setTouched(true)
    // The country resets to US after every save attempt that did not fail.
    if (resource?.status != LoadState.ERROR) {
        viewModel.phoneInput.onCountrySelected(Country.US)
    }
}
