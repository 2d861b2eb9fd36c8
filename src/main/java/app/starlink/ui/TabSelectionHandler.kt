/*
 * Stores the chosen usage period tab and sets the window's start date back from the time fixed at
 * construction, by 6 days, 55 days or 2 months depending on the tab. The end date stays unchanged,
 * and the when expression compiles only if it covers every UsagePeriod value.
 */
package app.starlink.ui

import androidx.compose.runtime.MutableState
import com.pelrotix.halo.domain.device.starlink.UsageDetailsState
import com.pelrotix.halo.domain.device.starlink.UsageDetailsState.UsagePeriod
import org.joda.time.DateTime

class TabSelectionHandler(
    private val time: DateTime,
    private val state: MutableState<UsageDetailsState>,
) : (UsagePeriod) -> Unit {

    override fun invoke(tab: UsagePeriod) {
        state.value = state.value.copy(
            selectedTab = tab,
            startDate = when (tab) {
                UsagePeriod.DAY -> time.minusDays(6)
                UsagePeriod.WEEK -> time.minusDays(55)
                UsagePeriod.MONTH -> time.minusMonths(2)
            }
        )
    }

}
