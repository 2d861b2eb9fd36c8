/*
 * Runs two repository calls in order and reports both through memberRemoval: storePage for the
 * unit and user id, then, only if that succeeds, fetchPage with a request that adds the given
 * email as a user. A failure in the first step is published unchanged. A second-step result
 * becomes a Unit success or an error carrying its message. The overload returns the call as a
 * coroutine block.
 */
package app.property.tasks

import api.dto.AddUserRequestEntity
import app.user.UserRequestEntity
import com.pelrotix.halo.domain.property.PropertyMembersViewModel
import app.util2.LoadState
import app.util2.Resource
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun PropertyMemberSaver(
    viewModel: PropertyMembersViewModel,
    unitId: String?,
    userId: String,
    email: String
) {
    viewModel.memberRemoval.value = Resource.loading()

    viewModel.memberRepository.storePage(unitId, id = userId)
        .also { storePageResponse ->
            if (storePageResponse.status == LoadState.SUCCESS) {
                viewModel.memberRepository
                    .fetchPage(
                        key = unitId,
                        request = AddUserRequestEntity(users = listOf(
                            UserRequestEntity(email = email)
                        ))
                    )
                    .also { fetchPageResponse ->
                        when (fetchPageResponse.status) {
                            // Statuses other than SUCCESS and ERROR fall to the empty branch and
                            // leave memberRemoval at loading.
                            LoadState.SUCCESS -> viewModel.memberRemoval.value =
                                Resource(LoadState.SUCCESS, Unit, null, null)

                            LoadState.ERROR -> viewModel.memberRemoval.value =
                                Resource(LoadState.ERROR, null, fetchPageResponse.error ?: "", null)

                            else -> {}
                        }
                    }
            }
            else {
                // fetchPage is skipped on this path.
                viewModel.memberRemoval.value = storePageResponse
            }
        }
}

/** The coroutine block the invite listener launches (the last argument is unused). */
fun PropertyMemberSaver(viewModel: PropertyMembersViewModel, unitId: String?, userId: String, email: String, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { PropertyMemberSaver(viewModel, unitId, userId, email) }
