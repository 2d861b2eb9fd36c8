package app.remote

import api.dto.PropertyInvitationEntity
import mapper.toRatedProfile

/**
 * Null input yields null; otherwise the invitation maps through toRatedProfile into a Preference.
 */
object PageMapper : (PropertyInvitationEntity?) -> Preference? {
    override fun invoke(page: PropertyInvitationEntity?) = page?.toRatedProfile()
}
