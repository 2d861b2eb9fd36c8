/*
 * Loads invitation statuses from the repository and publishes them to invitationStatuses as
 * InvitationStatus models, copied field by field. On success the mapped list is posted, and it is
 * null if the response has no data. On error an empty list is posted, so observers still receive a
 * value. Other load states post nothing.
 */
package app.home.tasks

import kotlinx.coroutines.CoroutineScope
import com.pelrotix.halo.domain.home.HomeViewModel
import app.model3.InvitationStatus
import app.util2.LoadState

class FetchSharedUsers(private val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        viewModel.invitationStatusRepository.fetchInvitationStatuses(true).let {
            when (it.status) {
                LoadState.SUCCESS -> {
                    viewModel.invitationStatuses.postValue(it.data?.data?.map { data ->
                            with(data) {
                                InvitationStatus(
                                    id,
                                    name,
                                    description,
                                    isMutable,
                                    isSettable
                                )
                            }
                        })
                }
                LoadState.ERROR -> viewModel.invitationStatuses.postValue(listOf())
                else -> {}
            }
        }
    }
}
