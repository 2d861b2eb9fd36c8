/*
 * Checks an invitation's time window, then sends it for the member and property and publishes the
 * mapped invitation details as the state. The check's outcome always goes to memberState; an
 * invalid window ends in an error state and no request is sent.
 */
package app.property.tasks

import api.dto.PropertyInvitationPostEntity
import app.util2.LoadState
import app.util2.Resource
import app.util2.ResourceUtils
import com.pelrotix.halo.domain.property.PropertyMembersViewModel
import datetime.DateTimeHelper
import mapper.toInvitationDetails
import org.joda.time.DateTime

internal suspend fun PropertyMembersViewModel.saveMembers(
    startDate: DateTime?,
    endDate: DateTime?,
    fullDay: Boolean,
    userId: String,
    propertyId: String,
) {
    _state.value = Resource.ResourceFactory.loading()
    var adjustedStart = startDate
    val validation: ValidationResult
    // Without both dates no window check is made and the request carries the missing date as null.
    if (startDate != null && endDate != null) {
        // The start is pushed ten minutes ahead, counted from now when it has already passed
        val shiftedStart = if (startDate.isBeforeNow) {
            DateTime().plusMinutes(10)
        } else {
            startDate.plusMinutes(10)
        }
        adjustedStart = shiftedStart
        if (shiftedStart.isBeforeNow) {
            validation = ValidationResult.START_EARLIER_THAN_NOW
        } else {
            val endMillis = endDate.getMillis()
            val startMillis = DateTimeHelper.millisOf(shiftedStart)
            // The end must fall strictly after the shifted start; for example, a start of 10:00
            // becomes 10:10, so an end of 10:10 fails and an end of 10:11 passes.
            if (endMillis >= startMillis && endDate.getMillis() != DateTimeHelper.millisOf(shiftedStart)) {
                validation = ValidationResult.VALID
            } else {
                validation = ValidationResult.END_EARLIER_THAN_START
            }
        }
    } else {
        validation = ValidationResult.VALID
    }
    memberState.value = validation
    if (validation != ValidationResult.VALID) {
        _state.value = Resource(LoadState.ERROR, null, "", null)
        return
    }
    // The adjusted start, not the given one, is sent, with a zone offset such as +02:00.
    val startText = adjustedStart?.toString("yyyy-MM-dd'T'HH:mm:ssZZ")
    val endText = endDate?.toString("yyyy-MM-dd'T'HH:mm:ssZZ")
    val body = PropertyInvitationPostEntity(isOwner = fullDay, enforcedAt = startText, expiresAt = endText)
    val result = memberRepository.loadPageData(propertyId, userId, body)
    // The response data is mapped to invitation details before it becomes the state.
    _state.value = ResourceUtils.map(result) { it?.toInvitationDetails() }
}
