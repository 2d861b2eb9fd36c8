/*
 * Holds the fields for creating a support issue; only impacts may be null.
 */
package app.support

data class CreateSupportIssueDomain(
    val requestTypeId: String,
    val components: String,
    val summary: String,
    val description: String,
    val impacts: String?,
    val email: String,
)
