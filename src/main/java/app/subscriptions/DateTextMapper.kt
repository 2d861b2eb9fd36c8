/*
 * Maps a usage entity to its domain form through toForecastWindow, always using this fixed
 * date-time pattern; PagedDateMapper lets the caller choose it.
 */
package app.subscriptions

import app.billing.UsageEntity
import app.mapping5.toForecastWindow

object DateTextMapper : Function1<@ParameterName(
    name = "usageEntity"
) UsageEntity, app.domain.UsageDomain?> {
    override fun invoke(p1: UsageEntity): app.domain.UsageDomain? {
        return p1.toForecastWindow("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ")
    }
}
