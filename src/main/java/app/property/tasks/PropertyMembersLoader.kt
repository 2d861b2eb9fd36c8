/*
 * Reloads the member list from page 1, publishes it to memberList, and copies the signed-in user's
 * own entry into memberDetails.
 */
package app.property.tasks

import com.pelrotix.halo.domain.property.PropertyMembersViewModel
import mapper.toInvitationDetails
import app.util2.Resource
import app.util2.mapNotNull

suspend fun PropertyMembersLoader(
    viewModel: PropertyMembersViewModel,
    unitId: String?
) {
    viewModel.memberList.value = Resource.loading()
    // pageIndex ends up as the total page count and pageSize as the last page loaded; the pager
    // compares the two.
    viewModel.pageIndex = 1
    viewModel.pageSize = 1

    val list = viewModel.memberRepository.loadPageList(unitId, page = 1)
        .mapNotNull { it.toInvitationDetails() }

    list.data?.meta?.let {
        viewModel.pageIndex = it.pagination.totalPages
    }

    list.data?.data?.find { it.userId == viewModel.authStorage.currentUser().id }?.let {
        viewModel.memberDetails.value = it
    }
    viewModel.memberList.value = list
}
