package app.subscriptions

import app.billing.TreasuryDevicePlanEntity
import app.mapping5.toTimelineGroup

/**
 * Maps a nullable treasury device entity to its domain device via toTimelineGroup; null stays
 * null.
 */
object LinkMapper : Function1<TreasuryDevicePlanEntity.TreasuryDevice?, app.domain.TreasuryDevicePlanDomain.TreasuryDevice?> {
    override fun invoke(p1: TreasuryDevicePlanEntity.TreasuryDevice?): app.domain.TreasuryDevicePlanDomain.TreasuryDevice? {
        return p1?.toTimelineGroup()
    }
}
