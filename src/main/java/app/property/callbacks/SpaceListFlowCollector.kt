package app.property.callbacks

import app.property.tasks.MemberUpdateState
import com.pelrotix.halo.ui.property.PropertySpaceListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the space list view model's uiState flow and turns each MemberUpdateState into the
 * fragment's loading state. Collection suspends the calling coroutine for as long as the flow
 * runs, so it is meant to be started from a lifecycle-bound block.
 */
class SpaceListFlowCollector(
    private val fragment: PropertySpaceListFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        fragment.viewModel.uiState.collect(
            SpaceListVisibilityCollector(fragment)
        )
    }

    class SpaceListVisibilityCollector(
        private val fragment: PropertySpaceListFragment
    ) : FlowCollector<MemberUpdateState> {
        override suspend fun emit(value: MemberUpdateState) {
            // The loading state is shown while isLoaded is false and hidden once it becomes true.
            fragment.setLoading(value.isLoaded.not())
        }
    }
}
