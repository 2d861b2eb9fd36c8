package com.pelrotix.halo.domain.settings.wallet

import app.dropdown.InputState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/*
 * The payment profile form's fields under the names its screen and its save block read them by.
 */

val PaymentProfileDetailsViewModel.InputsState.paymentType: InputState get() = profileType
val PaymentProfileDetailsViewModel.InputsState.customerType: InputState get() = profileType
val PaymentProfileDetailsViewModel.InputsState.cardNumber: InputState get() = creditCard
val PaymentProfileDetailsViewModel.InputsState.expirationMonth: InputState get() = expMonth
val PaymentProfileDetailsViewModel.InputsState.expirationYear: InputState get() = expYear
val PaymentProfileDetailsViewModel.InputsState.cardCode: InputState get() = cvv
val PaymentProfileDetailsViewModel.InputsState.addressName: InputState get() = savedAddress

/** The general-info field: the profile's nickname. */
val PaymentProfileDetailsViewModel.InputsState.email: InputState get() = nickname

/** The billing address is picked from a list once saved addresses are loaded (the field is enabled then). */
val InputState.isDropdown: Boolean get() = isEnabled

/** A field locked (false) or unlocked (true) for input. */
internal fun InputState.copy(enabled: Boolean): InputState = copy(isEnabled = enabled)

/** The form with fields replaced under the save block's names; the phone is kept. */
internal fun PaymentProfileDetailsViewModel.InputsState.copy(
    customerType: InputState = profileType,
    cardNumber: InputState = creditCard,
    expirationMonth: InputState = expMonth,
    expirationYear: InputState = expYear,
    cardCode: InputState = cvv,
    bankName: InputState = this.bankName,
    accountType: InputState = this.accountType,
    accountNumber: InputState = this.accountNumber,
    routingNumber: InputState = this.routingNumber,
    firstName: InputState = this.firstName,
    lastName: InputState = this.lastName,
    company: InputState = this.company,
    address: InputState = this.address,
    city: InputState = this.city,
    state: InputState = this.state,
    country: InputState = this.country,
    postalCode: InputState = this.postalCode,
    nickname: InputState = this.nickname,
): PaymentProfileDetailsViewModel.InputsState = copy(
    profileType = customerType,
    creditCard = cardNumber,
    expMonth = expirationMonth,
    expYear = expirationYear,
    cvv = cardCode,
    bankName = bankName,
    accountType = accountType,
    accountNumber = accountNumber,
    routingNumber = routingNumber,
    firstName = firstName,
    lastName = lastName,
    company = company,
    address = address,
    city = city,
    state = state,
    country = country,
    postalCode = postalCode,
    nickname = nickname,
)

/** One-shot events: the load and save blocks send them, the screen collects each once. */
class EventChannel<E>(private val channel: Channel<E>) : Flow<E> by channel.receiveAsFlow() {
    suspend fun send(event: E) = channel.send(event)
}

/** Saves the form as profile [profileId] (a new profile when null or empty). */
suspend fun PaymentProfileDetailsViewModel.savePaymentProfile(profileId: String?) = saveProfile(this, profileId)

/**
 * Loads profile [profileId] into the form (a new profile when null) and the saved addresses for
 * its billing address list. [selectedNickname] is the saved address picked already; with none,
 * a new profile takes the default saved address, while an edited one keeps its own billing address.
 */
fun LoadProfileCoroutine(
    viewModel: PaymentProfileDetailsViewModel,
    profileId: String?,
    selectedNickname: String?,
): suspend CoroutineScope.() -> Unit = {
    loadProfile(viewModel, profileId)
    viewModel.loadProfile(selectedNickname ?: viewModel.nickname.takeIf { !profileId.isNullOrEmpty() })
}
