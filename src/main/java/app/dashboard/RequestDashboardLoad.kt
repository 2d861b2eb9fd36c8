/*
 * Fetches the stored user profile's status and publishes its initiated flag through
 * initialDataState. The state goes to loading first, then to success with that flag or to error
 * with false, carrying over the message and response code.
 */
package app.dashboard

import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.domain.dashboard.DashboardViewModel

class RequestDashboardLoad(private val viewModel: DashboardViewModel) {
    suspend operator fun invoke() {
        viewModel.initialDataState.value = Resource.loading()
        val result = viewModel.statusRepository.getProfile(
            viewModel.authStorage.getUserProfile().id ?: ""
        )
        val status = result.status
        val data = result.data
        val message = result.message
        val code = result.responseCode
        // A success that comes with null data is treated as an error.
        if (status === LoadState.SUCCESS && data != null) {
            viewModel.initialDataState.value = Resource(
                LoadState.SUCCESS, data.initiated, message, code
            )
        } else {
            viewModel.initialDataState.value = Resource(LoadState.ERROR, false, message, code)
        }
    }
}
