/*
 * Groups an optional version number, body text and implementation string; every field may be null.
 */
package app.policy.domain

data class PolicyVerbiageDomain(
    val version: Int?,
    val body: String?,
    val implementedAt: String?
)
