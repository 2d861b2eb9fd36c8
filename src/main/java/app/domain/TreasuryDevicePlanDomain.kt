/*
 * Data classes describe a device's plans: an ownership flag, an optional device identifier and an
 * optional list of plans keyed by ICCID.
 */
package app.domain

import org.joda.time.DateTime

data class TreasuryDevicePlanDomain(
    val id:String,
    val isOwner:Boolean,
    val device:TreasuryDevice?
){
    data class TreasuryDevice(
        val identifier:String,
        val devicePlans:List<DevicePlan>?
    )

    /**
     * Only iccid and isAutoRenew are required; the plan and all three timestamps may be null.
     */
    data class DevicePlan(
        val iccid :String,
        val isAutoRenew: Boolean,
        val expiresAt: DateTime?,
        val createdAt : DateTime?,
        val updatedAt : DateTime?,
        val plan : PlanDomain?,
    )
}
