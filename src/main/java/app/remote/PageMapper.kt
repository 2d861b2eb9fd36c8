/*
 * Maps a nullable PropertyInvitationEntity through toRatedProfile, and null input yields null
 * without calling it.
 */
package app.remote

import app.alerts.UserInvitationDomain
import api.dto.PropertyInvitationEntity
import mapper.toRatedProfile

object PageMapper : (PropertyInvitationEntity?) -> UserInvitationDomain? {
    override fun invoke(page: PropertyInvitationEntity?) = page?.toRatedProfile()
}
