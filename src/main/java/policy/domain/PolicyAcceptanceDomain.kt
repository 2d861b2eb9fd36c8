/*
 * A read-only policy acceptance record in which only the accepted flag is required and every other
 * field may be null.
 */
package policy.domain

data class PolicyAcceptanceDomain(
    val id: String?,
    val accepted: Boolean,
    val acceptedAt: String?,
    val name: String?,
    val implementedAt: String?,
    val version: Long?,
    val body: String?,
)
