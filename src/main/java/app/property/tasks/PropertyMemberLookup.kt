/*
 * Finds one member by id in the list already held in memberList and publishes loading, then
 * success with that member or error, to memberUpdates. No repository is called, so the result
 * depends on an earlier list load. The overload returns the call as a coroutine block.
 */
package app.property.tasks

import com.pelrotix.halo.domain.property.PropertyMembersViewModel
import app.util2.LoadState
import app.util2.Resource
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun PropertyMemberLookup(
    viewModel: PropertyMembersViewModel,
    userId: String
) {
    viewModel.memberUpdates.value = Resource.loading()

    val user = viewModel.memberList.value?.data?.data?.find { it.id == userId }
    user?.let {
        viewModel.memberUpdates.value = Resource(LoadState.SUCCESS, it, null, null)
    } ?: run {
        // Reached both when the list is not loaded and when no id matches; the error message is
        // empty.
        viewModel.memberUpdates.value = Resource(LoadState.ERROR, null, "", null)
    }
}

/** The coroutine block the member screen launches (the last argument is unused). */
fun PropertyMemberLookup(viewModel: PropertyMembersViewModel, userId: String, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { PropertyMemberLookup(viewModel, userId) }
