/*
 * Sums two counts that are fetched concurrently, one from cacheRepository and one from
 * alertCacheRepository, and posts the total to rewardPoints as an AnimationState.Points. Nothing
 * is posted unless both fetches succeed and both carry data.
 */
package app.home.tasks

import kotlinx.coroutines.CoroutineScope
import app.dashboard.AnimationState
import com.pelrotix.halo.domain.home.HomeViewModel
import app.inbox.NorlaTorEntity as NorlaTorEntry
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import app.util2.LoadState

class FetchRewardPoints(private val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {

    /**
     * Inside coroutineScope both async fetches run in parallel, and invoke returns only after both
     * finish; the scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope): Unit = coroutineScope {

        val task1Deferred = this@coroutineScope.async {
            viewModel.cacheRepository.fetchLatest()
        }

        val task2Deferred = this@coroutineScope.async {
            viewModel.alertCacheRepository.refreshCount()
        }

        // Await results
        val resource1 = task1Deferred.await()
        val resource2 = task2Deferred.await()

        // Merge data
        if (resource1.status == LoadState.SUCCESS && resource2.status == LoadState.SUCCESS) {

            (resource1.data as NorlaTorEntry.NotifyCount?)?.let { notifyCountInfo ->

                (resource2.data)?.let { count ->

                    viewModel.rewardPoints.postValue(AnimationState.Points(
                        notifyCountInfo.count + count
                    ))
                }
            }
        }
    }
}
