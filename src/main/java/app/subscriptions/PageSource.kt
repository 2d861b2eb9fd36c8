package app.subscriptions

import app.billing.TreasuryDevicePlanEntity

/** Maps the answer to a device plan update to no data; callers read only the status. */
object PageSource : Function1<TreasuryDevicePlanEntity.DevicePlan?, Nothing?> {
    override fun invoke(p1: TreasuryDevicePlanEntity.DevicePlan?): Nothing? = null
}
