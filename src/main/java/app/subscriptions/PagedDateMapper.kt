/*
 * Maps a usage entity to its domain form via toForecastWindow, parsing dates with the pattern
 * supplied at construction.
 */
package app.subscriptions

import app.billing.UsageEntity
import app.mapping5.toForecastWindow

class PagedDateMapper(private val pattern: String) : Function1<@ParameterName(
    name = "usageEntity"
) UsageEntity, app.domain.UsageDomain?> {
    override fun invoke(p1: UsageEntity): app.domain.UsageDomain? {
        return p1.toForecastWindow(dateTimeFormat = pattern)
    }
}
