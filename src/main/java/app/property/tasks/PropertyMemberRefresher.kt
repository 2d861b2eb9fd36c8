package app.property.tasks

import com.pelrotix.halo.domain.property.PropertyMembersViewModel
import app.util2.LoadState
import app.util2.Resource

suspend fun PropertyMemberRefresher(
    viewModel: PropertyMembersViewModel,
    unitId: String?
) {
    viewModel.memberRemoval.value = Resource.loading()

    // Acts on the signed-in user; a null id is sent as an empty string.
    viewModel.memberRepository
        .storePage(
            unitId,
            id = viewModel.authStorage.currentUser().id ?: ""
        )
        .also {
            when (it.status) {
                LoadState.SUCCESS -> {
                    // The unit leaves memberInvites only on success; either way the response is
                    // published.
                    viewModel.memberInvites.removeItem(name = unitId)
                    viewModel.memberRemoval.value = it
                }

                else -> {
                    viewModel.memberRemoval.value = it
                }
            }
        }
}
