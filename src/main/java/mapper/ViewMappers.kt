package mapper

import app.alerts.InvitationStatusDomain
import app.alerts.PropertyAttributeDomain
import app.alerts.PropertyCreationDomain
import app.alerts.PropertyDomain
import app.alerts.PropertyInvitationDomain
import app.alerts.UserInvitationDomain
import app.model3.InvitationStatus2
import app.model3.PropertyInvitation
import app.model3.PropertySpace
import app.model3.UserInvitation
import dates.DateFormatter
import app.util2.joinNonEmpty
import api.dto.InvitationStatusEntity
import api.dto.PropertyAttributeEntity
import api.dto.PropertyEntity
import api.dto.PropertyInvitationEntity
import api.dto.PropertySpaceEntity
import ug.toUserDomain
import v10.ArrayUtils

/**
 * Arguments are positional, so they must follow the constructor's parameter order. Swapping two
 * same-typed fields compiles silently.
 */
internal fun InvitationStatusEntity.toInvitation(): InvitationStatusDomain = InvitationStatusDomain(
    id,name,description,mutable,settable
)

internal fun PropertyAttributeEntity.toContact(): PropertyAttributeDomain = PropertyAttributeDomain(
    id,key,value
)

internal fun PropertyEntity.toProfile(): PropertyDomain = PropertyDomain(
    id,nickname,propertyTypeId,displayOrder,details,avatar
)

internal fun PropertySpaceEntity.toPreference(): PropertyCreationDomain = PropertyCreationDomain(
    id = id, nickname = nickname, displayOrder = displayOrder, archived = isDefault
)

// Status ids "1".."5" map to known states; any other id counts as expired
internal fun InvitationStatusDomain.toInvitationStatus(): InvitationStatus2 = when (this.id) {
    "1" -> InvitationStatus2.INVITATION_ORIGINATING
    "2" -> InvitationStatus2.INVITATION_ACCEPTED
    "3" -> InvitationStatus2.INVITATION_PENDING
    "4" -> InvitationStatus2.INVITATION_RESENT
    "5" -> InvitationStatus2.INVITATION_DENIED
    else -> InvitationStatus2.INVITATION_EXPIRED
}

/**
 * Name parts go through joinNonEmpty with a single space separator. A missing enforcedAt or
 * expiresAt stays null rather than being parsed.
 */
internal fun PropertyInvitationDomain.toInvitationDetails(): PropertyInvitation = PropertyInvitation(
    id = id,
    profileName = joinNonEmpty(ArrayUtils.asList(user.givenName,user.familyName)," "),
    username = user.email,
    invitationStatusEntity = invitationStatus.toInvitationStatus(),
    enforcedAt = enforcedAt?.let { DateFormatter.parseDateTime(it) },
    expiresAt = expiresAt?.let { DateFormatter.parseDateTime(it) },
    defaultFlag = defaultFlag,
    userId = user.id
)

internal fun PropertyCreationDomain.toDisplayItem(): PropertySpace = PropertySpace(
    id,nickname,displayOrder,pending,archived
)

internal fun UserInvitationDomain.toScore(): UserInvitation = UserInvitation(
    displayOrder = displayOrder,
    propertyId = propertyId,
    propertyName = propertyName,
    isSelected = isSelected
)

/**
 * Returns null when user is absent. invitationStatus is still mapped first, because arguments are
 * evaluated in order before the return.
 */
internal fun PropertyInvitationEntity.toNullableProfile(): PropertyInvitationDomain? = PropertyInvitationDomain(
    id, owner, defaultFlag, enforcedAt, expiresAt, invitationStatus.toInvitation(), user?.toUserDomain() ?: return null
)

/**
 * Returns null when property is absent. A missing displayOrder defaults to 1f.
 */
internal fun PropertyInvitationEntity.toRatedProfile(): UserInvitationDomain? = UserInvitationDomain(
    id = id,
    defaultFlag = defaultFlag,
    invitationStatus = invitationStatus.toInvitation(),
    propertyId = property?.id ?: return null,
    displayOrder = displayOrder ?: 1f,
    propertyName = property.nickname,
    isSelected = property.avatar
)
