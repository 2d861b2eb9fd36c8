/*
 * Loads the next page of property members when a horizontal list stops at its end.
 * PropertyMembersPager fetches the page, launched in the view model's scope on the dispatcher
 * named strings.
 */
package app.property.callbacks

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import com.pelrotix.halo.ui.property.PropertySettingsFragment
import coroutines.CoroutineLauncher
import androidx.lifecycle.viewModelScope
import app.property.tasks.PropertyMembersPager
import app.util2.LoadState

class MembersScrollListener(
    private val fragment: PropertySettingsFragment,
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int,
    ) {
        // Direction 1 checks the right end, so only an idle list that cannot move further right
        // triggers a load.
        if (!recyclerView.canScrollHorizontally(1) &&
            recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE
        ) {
            val model = fragment.membersViewModel
            val state = model.navigationState.value
            val isLoading = state?.status == LoadState.LOADING
            // No new page starts while navigationState reports LOADING.
            if (!isLoading) {
                CoroutineLauncher.launch(
                    model.viewModelScope,
                    model.dispatchers.strings,
                    block = PropertyMembersPager(model, fragment.propertyId, null),
                )
            }
        }
        super.onScrollStateChanged(recyclerView, newState)
    }
}
