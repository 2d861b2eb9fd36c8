/*
 * Carries a policy's name, slug, description, implementation text and current verbiage; only
 * trackAcceptance is non-null.
 */
package app.policy.domain

data class PolicyDetailsDomain(
    val name: String?,
    val slug: String?,
    val description: String?,
    val trackAcceptance: Boolean,
    val implementedAt: String?,
    val current: PolicyVerbiageDomain?
)
