/*
 * Waits one second and then posts a one-shot true to searchResultLiveData. It can be called
 * through run or passed as a suspend lambda taking a CoroutineScope, which invoke ignores.
 */
package app.fensario.coroutines

import kotlinx.coroutines.CoroutineScope

import app.notifications.OnceValue
import com.pelrotix.halo.domain.fensario.FensarioSearchViewModel
import kotlinx.coroutines.delay

internal class SearchCompletionDelay(private val viewModel: FensarioSearchViewModel, @Suppress("UNUSED_PARAMETER") completion: Any? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()


    internal suspend fun run() {
        delay(1000L)
        viewModel.searchResultLiveData.postValue(OnceValue(true))
    }
}
