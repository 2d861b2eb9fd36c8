package app.property.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.pelrotix.halo.ui.property.PropertySpaceListFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Runs SpaceListFlowCollector each time the fragment reaches STARTED and cancels it when it drops
 * below, so uiState is collected only then.
 */
class SpaceListStartedCollector(
    private val fragment: PropertySpaceListFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        fragment.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            SpaceListFlowCollector(fragment)
        )
    }
}
