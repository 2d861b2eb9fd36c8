/*
 * Holds a UsageDetailsState and, when invoked, passes the endDate of that held state to the
 * callback.
 */
package app.starlink.ui

import com.pelrotix.halo.domain.device.starlink.UsageDetailsState
import org.joda.time.DateTime

class EndDateAction(
    private val data: UsageDetailsState,
    private val callback: (DateTime) -> Unit
) : () -> Unit {

    override fun invoke() {
        data.endDate.also {
            callback(it)
        }
    }
}
