/*
 * Pairs an ICCID and plan type with optional usage details.
 */
package app.domain

import org.joda.time.DateTime

data class IccidDetailsDomain(
    val iccid: String,
    val planType: PlanDomain.PlanType,
    val planDetails: PlanDetails?
) {
    /**
     * Usage figures are doubles; the expiry time, a Joda DateTime, may be null.
     */
    data class PlanDetails(
        val ratePlan: String,
        val isSimActivated: Boolean,
        val monthToDateUsage: Double,
        val isOverageLimitReached: Boolean,
        val expiresAt: DateTime?,
        val dataRemaining: Double
    )
}
