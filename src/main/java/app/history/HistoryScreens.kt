/*
 * Builds the location history screen: a scaffold whose close button navigates up, a tab row filled
 * from the view model's collected state, and a horizontal pager. The tabs and pager share one
 * PagerState, so swiping moves the tab highlight and a tab click scrolls the pager. Two row
 * builders follow: a labelled row with two clickable cards, and a title between left and right
 * arrow buttons. The later ActionCard and SelectionRow overloads delegate crosswise, so ActionCard
 * with arrow callbacks draws the arrow row and SelectionRow with date and time draws the card row.
 */
package app.history

import android.widget.FrameLayout
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.geo.LocationHistoryViewModel
import app.dropdown.TopAppBarTitled
import app.util2.HaloTypography.regularFontFamily
import app.util2.HaloTypography.mediumFontFamily
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Tab
import androidx.compose.runtime.State

// ---------- Screens ----------

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LocationHistoryScreen(
    viewModel: LocationHistoryViewModel,
    navController: NavController,
    supportFragmentManager: FragmentManager
) {
    // The scaffold hands its content padding to the lambda as pv, and the Column applies it so the
    // tabs start below the top bar instead of under it.
    Scaffold(
        topBar = {
            TopAppBarTitled(
                title = stringResource(R.string.history),
                navigationIconRes = R.drawable.ic_close,
                onBack = { navController.navigateUp() }
            )
        }
    ) { pv ->
        val state = viewModel.state.collectAsState()
        // Page count follows the collected state
        val pagerState = rememberPagerState(pageCount = ItemCountProvider(state))
        // Coroutines launched here are tied to this composition and are cancelled when the screen
        // leaves it, which also stops any tab scroll animation still running.
        val scope = rememberCoroutineScope()
        Column(modifier = Modifier.padding(pv)) {
            // Reading currentPage here means the highlighted tab follows the pager whether the
            // page changed by a swipe or by a tab click.
            TabRow(selectedTabIndex = pagerState.currentPage) {
                // HistoryTabs gets the same pagerState and scope, so tab index i scrolls to pager
                // page i.
                HistoryTabs(state, pagerState, scope)
            }
            // Each page is drawn by calling what LocationHistoryPage returns, with the pager's
            // scope as receiver and the page index.
            HorizontalPager(state = pagerState) { page ->
                LocationHistoryPage(viewModel, state, supportFragmentManager)(this, page)
            }
            AndroidView(
                factory = { context -> FrameLayout(context) },
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

/**
 * The opt-in is needed for the Material Card overload that takes onClick.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ActionCard(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    detail: String,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit
) {
    Column {
        // The caller's modifier is applied to this inner Row, not to the Column, so it never
        // reaches the Divider below.
        Row(
            modifier = modifier.padding(horizontal = 6.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title has a fixed 50dp width, so both cards share only the width left after it.
            Text(
                title,
                modifier = Modifier.width(50.dp),
                fontSize = 14.sp,
                fontFamily = mediumFontFamily()
            )
            // Weights 5 and 3 split the remaining width 5:3. For example, a 342dp row loses 12dp
            // to padding and 50dp to the title, and the remaining 280dp gives 175dp to this card
            // and 105dp to the next.
            Card(
                onClick = onPrimaryClick,
                modifier = Modifier.weight(5f),
                shape = RoundedCornerShape(12.dp),
                elevation = 0.dp
            ) {
                Text(subtitle, fontSize = 14.sp)
            }
            Card(
                onClick = onSecondaryClick,
                modifier = Modifier.weight(3f),
                shape = RoundedCornerShape(12.dp),
                elevation = 0.dp
            ) {
                Box(contentAlignment = Alignment.CenterStart) {
                    Row(
                        modifier = Modifier.padding(4.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A null contentDescription makes screen readers skip the icon; the detail
                        // text beside it carries the meaning.
                        Icon(
                            imageVector = Icons.Default.AccessTime,
                            contentDescription = null,
                            tint = colorResource(R.color.brand_primary)
                        )
                        Text(detail, fontSize = 14.sp, fontFamily = regularFontFamily())
                    }
                }
            }
        }
        // The divider sits under the padded row inside the same Column, so it separates stacked
        // cards.
        Divider()
    }
}

/**
 * The left arrow is always enabled, and only the right arrow depends on enabled.
 */
@Composable
fun SelectionRow(
    title: String,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    enabled: Boolean
) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onClick) {
            Icon(Icons.Default.KeyboardArrowLeft, contentDescription = null)
        }
        Text(title, fontFamily = regularFontFamily())
        // A normal tap on the right arrow calls onLongClick; when enabled is false the button
        // ignores taps and shows as disabled.
        IconButton(onClick = onLongClick, enabled = enabled) {
            Icon(Icons.Default.KeyboardArrowRight, contentDescription = null)
        }
    }
}

/** One tab a period kind; choosing one scrolls the pager to its page. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HistoryTabs(state: State<LocationHistoryViewModel.State>, pagerState: PagerState, scope: CoroutineScope) {
    // animateScrollToPage suspends, so each click launches it in the screen's scope rather than
    // calling it directly.
    state.value.tabs.forEachIndexed { index, tab ->
        Tab(
            selected = pagerState.currentPage == index,
            onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
            text = { Text(tab.label(), fontFamily = regularFontFamily()) }
        )
    }
}

/** A labelled row with a date card and a time card, as a range tab shows each of its ends. */
@Composable
fun SelectionRow(
    modifier: Modifier = Modifier,
    label: String,
    date: String,
    time: String,
    dateClick: () -> Unit,
    timeClick: () -> Unit
) = ActionCard(modifier, label, date, time, dateClick, timeClick)

/** A period's label between its previous and next arrows; next follows [rightEnabled]. */
@Composable
fun ActionCard(label: String, clickableLeft: () -> Unit, clickableRight: () -> Unit, rightEnabled: Boolean) =
    SelectionRow(title = label, onClick = clickableLeft, onLongClick = clickableRight, enabled = rightEnabled)

