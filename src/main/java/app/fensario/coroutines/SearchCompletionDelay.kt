package app.fensario.coroutines

import app.notifications.OnceValue
import com.pelrotix.halo.domain.fensario.FensarioSearchViewModel
import kotlinx.coroutines.delay

internal class SearchCompletionDelay(private val viewModel: FensarioSearchViewModel) {

    internal suspend fun run() {
        // Cancelling during this one-second wait means no result is posted.
        delay(1000L)
        viewModel.searchResultLiveData.value = OnceValue(true)
    }
}
