/*
 * Maps a nullable ICCID details entity to its domain form. The plan type goes through
 * toHourlyGroup, and the plan details are rebuilt with the expiry string parsed by DateFormatter.
 */
package app.subscriptions

import app.billing.IccidDetailsEntity
import app.domain.IccidDetailsDomain
import app.mapping5.toHourlyGroup
import dates.DateFormatter

object ItemDetailMapper: Function1<IccidDetailsEntity?, IccidDetailsDomain?> {
    override fun invoke(p1: IccidDetailsEntity?): IccidDetailsDomain? {
        return p1?.run {
            IccidDetailsDomain(
                iccid,
                planType.toHourlyGroup(),
                planDetails?.run {
                    // Built only when planDetails is present; otherwise the domain receives null.
                    // Inside it, expiresAt is parsed only when non-null, so a missing expiry stays
                    // null.
                    IccidDetailsDomain.PlanDetails(
                        ratePlan,
                        simActivated,
                        monthToDateUsage,
                        overageLimitReached,
                        expiresAt?.let { DateFormatter.parseDateTime(it) },
                        dataRemaining
                    )
                }
            )
        }
    }
}
