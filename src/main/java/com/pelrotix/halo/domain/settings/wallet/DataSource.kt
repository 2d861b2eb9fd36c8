/*
 * Saves the shipping address form by sending it to the repository and reporting the outcome to the
 * screen. It takes one snapshot of the view model's input values, then locks the form and marks
 * the phone and fax inputs untouched. It builds one ShippingAddressUpdate and picks a repository
 * call based on whether addressId is empty and whether the user edited the form. It sends a
 * Finished event or an error Message through model.events, then unlocks the form. Both the lock
 * and the unlock change the same set of field flags.
 */
package com.pelrotix.halo.domain.settings.wallet

import app.billing.ShippingAddressUpdate
import app.domain.ShippingAddressDomain
import kotlinx.coroutines.flow.update
import app.util2.LoadState
import app.util2.Resource

internal class DataSource(
    private val model: ShippingAddressDetailsViewModel,
    private val addressId: String?
)   {
    suspend fun run() {
        // The values are read once, before the form is locked, so nothing typed after this point
        // is part of the save.
        val inputs = model.uiState.value
        val firstName = inputs.firstName.value
        val lastName = inputs.lastName.value
        val company = inputs.company.value
        val state = inputs.state.value
        val postalCode = inputs.postalCode.value
        val city = inputs.city.value
        val address = inputs.address.value
        val country = inputs.country.value
        // The "+" is always added, so an empty phone input is saved as "+".
        val phone = "+" + inputs.phoneInput.phoneNumber
        val fax = inputs.faxInput.phoneNumber
        val nickname = inputs.nickname.value
        val instructions = inputs.instructions.value
        model.busyState.value = true

        // Editing is disabled while the request runs and re-enabled at the end, whatever the
        // outcome.
        model.formState.update { it.copy(firstName = it.firstName.copy(isEnabled = false),
            lastName = it.lastName.copy(isEnabled = false),
            company = it.company.copy(isEnabled = false),
            address = it.address.copy(isEnabled = false),
            city = it.city.copy(isEnabled = false),
            state = it.state.copy(isEnabled = false),
            country = it.country.copy(isEnabled = false),
            postalCode = it.postalCode.copy(isEnabled = false),
            nickname = it.nickname.copy(isEnabled = false),
            instructions = it.instructions.copy(isEnabled = false)
        )
        }
        model.phoneInputs.isTouched = false
        model.faxInputs.isTouched = false
        var result: Resource<*>?
        // A fax holding only the default country code is not sent
        val faxNumber = if (fax.isBlank() || fax == "1") null else "+$fax"
        // The type value 1 is sent only for a new address; an existing one sends null.
        val requestedType = if (addressId.isNullOrEmpty()) 1 else null
        val addressData = ShippingAddressUpdate(firstName, lastName, company, address, city, state, postalCode,
            country, phone, faxNumber, instructions, nickname, requestedType)
        // A new address goes to loadAssets. An edited existing address goes to loadPayments. An
        // unedited existing address sends no update: it sends Finished right away and leaves
        // result null, so the block below is skipped.
        if (addressId.isNullOrEmpty()) {
            if (model.validState.value) {
                // This runs only when validState is true, so it only ever passes true.
                addressData.setDefaultAddress(model.validState.value)
            }
            result = model.repository.loadAssets(addressData)
        } else if (model.userEdited) {
            result = model.repository.loadPayments(addressId, addressData)
        } else {
            result = null
            if (model.hasToggled) {
                model.repository.loadTreasuryAccount(addressId)
            }
            model.events.send(ShippingAddressDetailsViewModel.Event.Finished)
        }
        result?.let { resource ->
            when (resource.status) {
                LoadState.SUCCESS -> {
                    // loadTreasuryAccount runs here only for an existing address, using the id
                    // from the returned data. A null payload skips the call, but Finished is still
                    // sent.
                    if (!addressId.isNullOrEmpty() && model.hasToggled) {
                        val data = resource.data as ShippingAddressDomain?
                        data?.let {
                            model.repository.loadTreasuryAccount(it.id)
                        }
                    }
                    model.events.send(ShippingAddressDetailsViewModel.Event.Finished)
                }

                // An error with no message sends no event.
                LoadState.ERROR -> resource.message?.let {
                    model.events.send(ShippingAddressDetailsViewModel.Event.Message(it))
                }
                else -> {}
            }
        }
        model.busyState.value = false
        model.formState.update { it.copy(firstName = it.firstName.copy(isEnabled = true),
            lastName = it.lastName.copy(isEnabled = true),
            company = it.company.copy(isEnabled = true),
            address = it.address.copy(isEnabled = true),
            city = it.city.copy(isEnabled = true),
            state = it.state.copy(isEnabled = true),
            country = it.country.copy(isEnabled = true),
            postalCode = it.postalCode.copy(isEnabled = true),
            nickname = it.nickname.copy(isEnabled = true),
            instructions = it.instructions.copy(isEnabled = true)
        )
        }
        model.phoneInputs.isTouched = true
        model.faxInputs.isTouched = true
    }
}
