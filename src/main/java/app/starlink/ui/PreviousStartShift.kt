/*
 * Moves the usage window back to end the day before the given previous start and begin six days
 * earlier, keeping all other state fields.
 */
package app.starlink.ui

import androidx.compose.runtime.MutableState
import com.pelrotix.halo.domain.device.starlink.UsageDetailsState
import org.joda.time.DateTime

class PreviousStartShift(
    private val state: MutableState<UsageDetailsState>
) : (DateTime) -> Unit {

    override fun invoke(previousStart: DateTime) {
        // A previous start on the 10th gives a new window from the 3rd to the 9th.
        val endDate = previousStart.minusDays(1)
        val startDate = endDate.minusDays(6)
        state.value = state.value.copy(startDate = startDate, endDate = endDate)
    }

}
