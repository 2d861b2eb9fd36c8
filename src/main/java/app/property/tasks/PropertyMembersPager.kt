/*
 * Loads the next page of members and appends it to memberList, reporting the request on
 * navigation. pageSize counts the pages loaded, and pageIndex holds the total set by the loader,
 * so calls stop after the last page. A missing list or failed merge replaces memberList, earlier
 * pages included, with an error, undoes the page step and leaves navigation at loading. The
 * overload returns the call as a coroutine block.
 */
package app.property.tasks

import com.pelrotix.halo.domain.property.PropertyMembersViewModel
import mapper.toInvitationDetails
import app.util2.LoadState
import app.util2.Resource
import app.util2.mapNotNull
import app.util2.merge
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun PropertyMembersPager(
    viewModel: PropertyMembersViewModel,
    unitId: String?
) {
    // With 3 total pages and 3 loaded, 3 >= 3 returns before any request.
    if (viewModel.pageSize >= viewModel.pageIndex) return

    viewModel.pageSize += 1
    viewModel.navigation.value = Resource.loading()

    val list = viewModel.memberRepository.loadPageList(unitId, page = viewModel.pageSize)
        .mapNotNull { it.toInvitationDetails() }

    val response = viewModel.memberList.value?.let { memberList -> merge(memberList, list) }

    if (response == null || response.status == LoadState.ERROR) {
        // Step the page counter back so the page can be requested again
        viewModel.pageSize -= 1
        viewModel.memberList.value =
            Resource(LoadState.ERROR, null, "Error combining data", null)
    }
    else {
        viewModel.memberList.value = response
        viewModel.navigation.value = Resource(LoadState.SUCCESS, Unit, null, null)
    }
}

/** The coroutine block the members list's scroll listener launches (the last argument is unused). */
fun PropertyMembersPager(viewModel: PropertyMembersViewModel, unitId: String?, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { PropertyMembersPager(viewModel, unitId) }
