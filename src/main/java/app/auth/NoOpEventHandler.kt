/*
 * Country callback that discards the selected country and does nothing else.
 */
package app.auth

import app.countrypicker.Country

object NoOpEventHandler : (Country) -> Unit {
    override fun invoke(country: Country) {}
}
