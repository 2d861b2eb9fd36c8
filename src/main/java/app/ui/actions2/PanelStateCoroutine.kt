/*
 * Keeps the panel screen's views in step with two flows while the fragment is at least STARTED.
 * Network availability turns the name input, location select and both resource buttons on or off
 * together, and the space selector's UI state fills the location dropdown. Both collectors are
 * launched in the repeatOnLifecycle block's scope, so they are cancelled when the fragment falls
 * below STARTED and started again on the next start.
 */
package app.ui.actions2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.pelrotix.halo.ui.ixberel.sb.SingleBankPanelFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.pelrotix.halo.ui.views.setSelectValues

class PanelStateCoroutine(private val fragment: SingleBankPanelFragment) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the lifecycle is destroyed, so the calling coroutine does not resume
        // before then.
        fragment.repeatOnLifecycle(
            Lifecycle.State.STARTED
        ) {
            fragment.networkStatusListener.networkAvailableFlow.onEach { isNetworkOn ->
                with(fragment.binding) {
                    deviceNameInput.isEnabled = isNetworkOn
                    locationSelect.isEnabled = isNetworkOn
                    resourcesAndRemove.removeButton.isEnabled = isNetworkOn
                    resourcesAndRemove.resourcesButton.isEnabled = isNetworkOn
                }
            }.launchIn(this)

            fragment.singleBankViewModel.spaceSelector.uiState.onEach { state ->
                with(fragment.binding.locationSelect) {
                    setLoading(state.isLoading)
                    val spaces = state.availableSpaces
                    // Pre-size to the collection size, or 10 for other iterables
                    val names = ArrayList<String>(if (spaces is Collection<*>) spaces.size else 10)
                    val iterator = spaces.iterator()
                    while (iterator.hasNext()) {
                        names.add(iterator.next().nickname)
                    }
                    // The list is rebuilt on each emission, so three available spaces give exactly
                    // three entries.
                    setSelectValues(names)
                    // Assigns only on change, so an emission with the same selected space leaves
                    // the current selection alone.
                    if (selectedValue != state.selectedSpace.nickname) {
                        selectedValue = state.selectedSpace.nickname
                    }
                }
            }.launchIn(this)
        }
    }
}
