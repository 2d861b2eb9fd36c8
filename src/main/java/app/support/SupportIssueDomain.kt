/*
 * Holds an existing support issue's id, key and status, along with its request fields.
 */
package app.support

data class SupportIssueDomain(
    val id: String,
    val key: String,
    val status: String,
    val requestTypeId: String,
    val components: String,
    val summary: String,
    val description: String
)
