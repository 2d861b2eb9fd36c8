/*
 * Renders one pager page for the tab at the given index in the view model's state. Range tabs get
 * From and To rows whose date and time taps open pickers. Day, week and month tabs get an
 * ActionCard with previous and next handlers bound to the view model. Every tab then shows its
 * distance traveled. Because pagerState.value is read during composition, the page recomposes
 * whenever the state changes.
 */
package app.history

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import com.pelrotix.halo.domain.geo.LocationHistoryViewModel
import com.pelrotix.halo.R
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.util2.HaloTypography

class LocationHistoryPage(
    private val viewModel: LocationHistoryViewModel,
    private val pagerState: State<LocationHistoryViewModel.State>,
    private val fragmentManager: FragmentManager
) : @Composable (PagerScope, Int) -> Unit {
    @Composable
    override fun invoke(
        pageScope: PagerScope,
        page: Int
    ) {
        Column {
            // page must be within the bounds of tabs, or the list access throws.
            pagerState.value.tabs[page].let {
                when (it) {
                    is LocationHistoryViewModel.Tab.RangeTab -> {
                        // Joda formats start times with the patterns here, so 11 Oct 2021 at 15:30
                        // shows as "Mon, Oct 11, 2021" and "03:30 PM" in an English locale. The
                        // From row uses DatePickerLauncher and TimePickerLauncher.
                        SelectionRow(
                            modifier = Modifier.fillMaxWidth(),
                            label = stringResource(R.string.from),
                            date = it.startDateTime.toString("EEE, MMM d, y"),
                            time = it.startDateTime.toString("hh:mm a"),
                            dateClick = DatePickerLauncher(it, fragmentManager, viewModel),
                            timeClick = TimePickerLauncher(it, fragmentManager, viewModel),
                        )
                        // The To row uses OpenDatePickerAction, which writes the confirmed date
                        // into endDateTime of every range tab, and ShowTimePickerAction, which
                        // also receives this tab.
                        SelectionRow(
                            modifier = Modifier.fillMaxWidth(),
                            label = stringResource(R.string.to),
                            date = it.endDateTime.toString("EEE, MMM d, y"),
                            time = it.endDateTime.toString("hh:mm a"),
                            dateClick = OpenDatePickerAction(it, fragmentManager, viewModel),
                            timeClick = ShowTimePickerAction(it, fragmentManager, viewModel)
                        )
                        // Only range tabs add this gap between the rows and the distance text.
                        Spacer(modifier = Modifier.height(10.dp))
                    }
                    is LocationHistoryViewModel.Tab.DayTab -> {
                        // The day, week and month cards share one shape. Only the label, the
                        // previous and next handler pair, and isNextEnabled differ.
                        ActionCard(
                            label = it.label(),
                            clickableLeft = PrevDayClickedRef(viewModel),
                            clickableRight = NextDayClickedRef(viewModel),
                            rightEnabled = it.isNextEnabled
                        )
                    }
                    is LocationHistoryViewModel.Tab.WeekTab -> {
                        ActionCard(
                            label = it.label(),
                            clickableLeft = PrevWeekClickedRef(viewModel),
                            clickableRight = NextWeekClickedRef(viewModel),
                            rightEnabled = it.isNextEnabled
                        )
                    }
                    is LocationHistoryViewModel.Tab.MonthTab -> {
                        ActionCard(
                            label = it.label(),
                            clickableLeft = PrevMonthClickedRef(viewModel),
                            clickableRight = NextMonthClickedRef(viewModel),
                            rightEnabled = it.isNextEnabled
                        )
                    }
                    else -> Unit
                }

                // This runs for every tab, including kinds matched by no branch above, which show
                // only this text. distanceTraveled fills the format argument of the
                // distance_traveled string.
                Text(
                    text = stringResource(R.string.distance_traveled, it.distanceTraveled),
                    textAlign = TextAlign.Center,
                    fontFamily = HaloTypography.mediumFontFamily(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 12.dp)
                )
            }
        }
    }
}
