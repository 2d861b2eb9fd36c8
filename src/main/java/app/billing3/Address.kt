/*
 * A postal and contact record in which only company and fax may be null.
 */
package app.billing3

data class Address(
    val firstName: String,
    val lastName: String,
    val company: String?,
    val address: String,
    val city: String,
    val state: String,
    val country: String,
    val postalCode: String,
    val phone: String,
    val fax: String?,
)
