/*
 * Calls storePage for the unit and user id and posts loading, then the repository's response, to
 * memberRemoval; postValue may be called from any thread.
 */
package app.property.tasks

import com.pelrotix.halo.domain.property.PropertyMembersViewModel
import app.util2.Resource

suspend fun PropertyMemberUpdater(
    viewModel: PropertyMembersViewModel,
    unitId: String?,
    userId: String
) {
    viewModel.memberRemoval.postValue(Resource.loading())

    viewModel.memberRepository.storePage(unitId, id = userId)
        .also { response ->
            viewModel.memberRemoval.postValue(response)
        }
}
