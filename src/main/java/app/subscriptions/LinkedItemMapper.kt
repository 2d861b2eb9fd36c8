/*
 * Builds a treasury device plan domain object from its entity. It copies the id and maps owner
 * onto isOwner.
 */
package app.subscriptions

import app.billing.TreasuryDevicePlanEntity
import app.domain.TreasuryDevicePlanDomain
import app.mapping5.toTimelineGroup

object LinkedItemMapper: Function1<TreasuryDevicePlanEntity, TreasuryDevicePlanDomain> {
    override fun invoke(p1: TreasuryDevicePlanEntity): TreasuryDevicePlanDomain {
        return TreasuryDevicePlanDomain(
                id = p1.id,
                isOwner = p1.owner,
                device = p1.device?.toTimelineGroup()
        )
    }
}
