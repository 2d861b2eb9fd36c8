/*
 * Maps a nullable plan type entity to the domain plan type via toHourlyGroup; null passes through.
 */
package app.subscriptions

import app.billing.PlanEntity
import app.mapping5.toHourlyGroup

object ContentMapper : Function1<PlanEntity.Type?, app.domain.PlanDomain.PlanType?> {
    override fun invoke(p1: PlanEntity.Type?): app.domain.PlanDomain.PlanType? {
        return p1?.toHourlyGroup()
    }
}
