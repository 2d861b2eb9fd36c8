/*
 * Passes a country picked in the picker to the sign-up form's phone-number input, as a
 * one-argument callback.
 */
package com.pelrotix.halo.ui.auth

import com.pelrotix.halo.domain.auth.SignUpWithEmailViewModel
import app.countrypicker.Country

class SetCountryAction internal constructor(private val receiver: SignUpWithEmailViewModel) : (Country) -> Unit {
    override fun invoke(country: Country) = receiver.phoneNumberInput.onCountrySelected(country)
}
