/*
 * Holds a postal address with contact phone; only company and fax may be null.
 */
package app.domain

data class AddressDomain(
    val firstName: String,
    val lastName: String,
    val company: String?,
    val address: String,
    val city: String,
    val state: String,
    val country: String,
    val postalCode: String,
    val phone: String,
    val fax: String?
)
