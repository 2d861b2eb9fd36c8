/*
 * Calls storePage for the unit with the signed-in user's id and publishes loading, then the
 * repository's response, to memberRemoval. On success the unit's entry is also removed from
 * memberInvites. The overload returns the call as a coroutine block for launching.
 */
package app.property.tasks

import com.pelrotix.halo.domain.property.PropertyMembersViewModel
import app.util2.LoadState
import app.util2.Resource
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun PropertyMemberRefresher(
    viewModel: PropertyMembersViewModel,
    unitId: String?
) {
    viewModel.memberRemoval.value = Resource.loading()

    viewModel.memberRepository
        .storePage(
            unitId,
            id = viewModel.authStorage.currentUser().id ?: ""
        )
        .also {
            when (it.status) {
                LoadState.SUCCESS -> {
                    // Done before memberRemoval is set, so the invite entry is already gone when
                    // the success is published.
                    viewModel.memberInvites.removeItem(name = unitId)
                    viewModel.memberRemoval.value = it
                }

                else -> {
                    viewModel.memberRemoval.value = it
                }
            }
        }
}

/** The coroutine block the leave dialogs launch (the last argument is unused). */
fun PropertyMemberRefresher(viewModel: PropertyMembersViewModel, unitId: String?, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { PropertyMemberRefresher(viewModel, unitId) }
