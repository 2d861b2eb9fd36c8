/*
 * A composable that draws one tab per entry in the observed location history state, with its label
 * taken from the tab's string resource. It marks the tab whose index equals the pager's current
 * page as selected.
 */
package app.history

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.pelrotix.halo.domain.geo.LocationHistoryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LocationHistoryListContent(
    private val itemsState: State<LocationHistoryViewModel.State>,
    private val pagerState: PagerState,
    private val scope: CoroutineScope
) {

    @Composable
    operator fun invoke() {
        itemsState.value.tabs.forEachIndexed{ index,  item ->
            Tab(
                selected = (index == pagerState.currentPage),
                onClick = {
                    scope.launch {
                        pagerState.scrollToPage(index)
                    }
                },
                text = {
                    Text(text = stringResource(id = item.labelRes))
                })
        }
    }

}
