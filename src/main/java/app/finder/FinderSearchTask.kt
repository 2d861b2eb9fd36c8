package app.finder

import com.pelrotix.halo.domain.utilities.finders.FinderViewModel
import kotlinx.coroutines.CoroutineScope

/** [searchFinder] as the block the finder screen launches once loading succeeded. */
class FinderSearchCoroutine(private val viewModel: FinderViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = searchFinder(viewModel)
}
