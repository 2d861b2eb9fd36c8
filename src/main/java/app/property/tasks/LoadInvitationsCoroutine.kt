package app.property.tasks

import app.model3.InvitationStatus2 as InvitationStatus
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.domain.property.PropertySpaceViewModel
import kotlinx.coroutines.flow.update
import mapper.toInvitation
import mapper.toInvitationStatus
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun PropertySpaceViewModel.loadInvitations(propertyId: String) {
    val previousItems = spaceItems.value
    spaceItems.value = Resource.ResourceFactory.loading()
    val sessionInfo = authStorage.currentSession()
    val propertyDetails = sessionInfo.id?.let { pid -> propertyRepository.fetchWithCacheFallback(pid) }
    val invitations = propertyDetails?.data?.data

    // Only invitations for this property set the state. If several match, the last one's values
    // remain.
    val matching = invitations?.filter { invitation -> invitation.property?.id == propertyId }
    // With no matching invitation the earlier items are kept (an error without data when there
    // are none, as a null would reach the observers) and the load is still marked done.
    if (matching.isNullOrEmpty()) {
        spaceItems.value = previousItems ?: Resource(LoadState.ERROR, null, null, null)
        uiStateFlow.update { state ->
            MemberUpdateState(propertyLoaded = state.propertyLoaded, invitationsLoaded = true)
        }
        return
    }
    matching.forEach { invitation ->
            val status = if (invitation.invitationStatus.toInvitation().toInvitationStatus() == InvitationStatus.INVITATION_ACCEPTED) false else true
            spaceItems.value = Resource(LoadState.SUCCESS, AccessState(status, status, true), null, null)
            // propertyLoaded is copied from the current state, so this load leaves that flag
            // unchanged.
            uiStateFlow.update { state ->
                MemberUpdateState(propertyLoaded = state.propertyLoaded, invitationsLoaded = true)
            }
        }
}

/** The coroutine blocks the space screens launch (the last argument is unused). */
fun LoadInvitationsCoroutine(viewModel: PropertySpaceViewModel, propertyId: String, continuation: Continuation<*>? = null): suspend CoroutineScope.() -> Unit =
    { viewModel.loadInvitations(propertyId) }
