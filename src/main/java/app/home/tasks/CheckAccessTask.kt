package app.home.tasks

import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.domain.home.HomeViewModel
import kotlinx.coroutines.launch

class CheckAccessTask(
    private val viewModel: HomeViewModel,
) {

    suspend fun run() {
        val profileRefreshed = viewModel
            .authRepository
            .refreshProfile()
        viewModel.accessLiveData.value = profileRefreshed

        // Launched separately so run returns once access is published, without waiting for the
        // avatar.
        viewModel.viewModelScope.launch {
            LoadDefaultAvatarTask(viewModel).run()
        }
    }
}
