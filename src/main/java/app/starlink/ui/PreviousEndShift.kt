/*
 * Moves the usage window to start the day after the given previous end and end six days later,
 * keeping all other state fields.
 */
package app.starlink.ui

import androidx.compose.runtime.MutableState
import com.pelrotix.halo.domain.device.starlink.UsageDetailsState
import org.joda.time.DateTime

class PreviousEndShift(
    private val state: MutableState<UsageDetailsState>
) : (DateTime) -> Unit {
    override fun invoke(previousEnd: DateTime) {
        // A previous end on the 10th gives a new window from the 11th to the 17th.
        val startDate = previousEnd.plusDays(1)
        val endDate = startDate.plusDays(6)
        state.value = state.value.copy(startDate = startDate, endDate = endDate)
    }

}
