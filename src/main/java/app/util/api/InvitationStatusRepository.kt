/*
 * Fetches invitation statuses from the util API and returns them as domain objects.
 * fetchInvitationStatuses builds the Call, runs it through ApiResponseHandler.executeSafely, then
 * maps each InvitationStatusEntity with toInvitation.
 */
package app.util.api

import api.dto.InvitationStatusEntity
import app.alerts.InvitationStatusDomain
import app.auth3.ApiResponseHandler
import app.model.page.DataListWrapper
import app.util2.Resource
import app.util2.mapNotNull
import mapper.toInvitation

class InvitationStatusRepository(val utilService: UtilApiService, val dataSource: ApiResponseHandler) {

    object InvitationStatusMapper:(InvitationStatusEntity) -> InvitationStatusDomain{
            override fun invoke(invitationStatusEntity: InvitationStatusEntity): InvitationStatusDomain {
                return invitationStatusEntity.toInvitation()
            }
    }
    /**
     * settable is sent as the settable query parameter, and the list comes back wrapped in
     * DataListWrapper.
     */
    suspend fun fetchInvitationStatuses(settable: Boolean):Resource<DataListWrapper<InvitationStatusDomain>>{
        var call = utilService.getInvitationStatuses(settable)
        val result = dataSource.executeSafely(call, true)
        return result.mapNotNull(InvitationStatusMapper)
    }
}
