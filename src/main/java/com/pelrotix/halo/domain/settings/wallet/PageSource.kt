/*
 * Fills the shipping address form before it is shown. For a new address it presets the phone and
 * fax inputs to country code "1" and returns without loading anything. For an existing address it
 * loads the record through repository.loadFunds and passes each field to the view model's setters.
 * It turns state and country codes into localized names by looking them up in enums. A failed load
 * is reported as a Message event.
 */
package com.pelrotix.halo.domain.settings.wallet

import app.countrypicker.Country
import app.domain.ShippingAddressDomain
import app.dropdown.UsState
import app.util2.LoadState

internal class PageSource(
    private val model: ShippingAddressDetailsViewModel,
    private val addressId: String?
) {
    suspend fun run() {
        // The early return means busyState is never set for a new address.
        if (addressId.isNullOrEmpty()) {
            // New address: preset both phone inputs to the US country code
            model.phoneInputs.onCountrySelected(Country.US)
            // "1" is the same value DataSource treats as an empty fax when saving.
            model.phoneInputs.onPhoneInput("1")
            model.phoneInputs.reset()
            model.faxInputs.onCountrySelected(Country.US)
            model.faxInputs.onPhoneInput("1")
            model.faxInputs.reset()
            model.phoneInputs.isTouched = true
            model.faxInputs.isTouched = true
            return
        }
        // The busy flag is set only for this load and is cleared afterwards on success, on error,
        // or on any other status.
        model.busyState.value = true
        val result = model.repository.loadFunds(addressId)
        when (result.status) {
            LoadState.SUCCESS -> {
                val data = result.data as ShippingAddressDomain?
                data?.details?.let { account ->
                    val firstName = account.firstName ?: ""
                    model.setFirstName(firstName)

                    val lastName = account.lastName ?: ""
                    model.setLastName(lastName)

                    val company = account.company ?: ""
                    model.setCompany(company)

                    val address = account.address ?: ""
                    model.setAddress(address)

                    val city = account.city ?: ""
                    model.setCity(city)

                    val stateCode = account.state
                    // A state code that matches no UsState entry, null included, gives an empty
                    // state name.
                    val enumState = UsState.values().find { it.code == stateCode }?.stateName
                    val stateName = enumState?.let { model.context.getString(it) } ?: ""
                    model.setState(stateName)

                    val countryCode = account.country
                    // A country code with no matching Country entry likewise gives an empty name.
                    val enumCountry = Country.values().find { it.code == countryCode }?.countryName
                    val countryName = enumCountry?.let { model.context.getString(it) } ?: ""
                    model.setCountry(countryName)

                    val postalCode = account.postalCode ?: ""
                    model.setPostalCode(postalCode)

                    // Unlike the other fields, the nickname gets no empty-string fallback.
                    val nickname = data.nickname
                    model.setNickname(nickname)

                    val instructions = data.instructions ?: ""
                    model.setInstructions(instructions)

                    // This strips the "+" that DataSource adds on save. For example, "+15551234"
                    // becomes "15551234".
                    val phoneNumber = account.phone.replace("+", "", false)
                    model.phoneInputs.onPhoneInput(phoneNumber)

                    val fax = account.fax
                    // An empty or null fax leaves the fax input as it is. A non-empty fax is
                    // passed on still holding its "+".
                    if (!fax.isNullOrEmpty()) {
                        val faxNumber = fax
                        model.setFax(faxNumber)
                    }
                    val isDefault = data.isDefault
                    model.setValid(isDefault)
                }
            }

            LoadState.ERROR -> result.message?.let { message ->
                model.events.send(ShippingAddressDetailsViewModel.Event.Message(message))
            }

            else -> {}
        }
        model.busyState.value = false
        // Both inputs are marked touched again, matching the state DataSource restores after a
        // save.
        model.phoneInputs.isTouched = true
        model.faxInputs.isTouched = true
    }
}
