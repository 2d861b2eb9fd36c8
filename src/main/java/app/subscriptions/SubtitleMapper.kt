/*
 * Maps a nullable device plan entity to its domain device plan via toTimelineItem; null passes
 * through.
 */
package app.subscriptions

import app.billing.TreasuryDevicePlanEntity
import app.mapping5.toTimelineItem

object SubtitleMapper: Function1<TreasuryDevicePlanEntity.DevicePlan?, app.domain.TreasuryDevicePlanDomain.DevicePlan?> {
    override fun invoke(p1: TreasuryDevicePlanEntity.DevicePlan?): app.domain.TreasuryDevicePlanDomain.DevicePlan? {
        return p1?.toTimelineItem()
    }
}
