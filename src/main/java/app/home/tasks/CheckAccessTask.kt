/*
 * Refreshes the profile, stores the result in the access live data, then starts loading the
 * default avatar.
 */
package app.home.tasks

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.domain.home.HomeViewModel
import kotlinx.coroutines.launch

class CheckAccessTask(
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val profileRefreshed = viewModel
            .authRepository
            .refreshProfile()
        viewModel.accessLiveData.value = profileRefreshed

        // Launched in the view model's own scope rather than the given one, and not awaited, so
        // invoke returns before the avatar loads.
        viewModel.viewModelScope.launch {
            LoadDefaultAvatarTask(viewModel).run()
        }
    }
}
