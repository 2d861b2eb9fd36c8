/*
 * Ignores the AvatarEntity, null or not, so uploadAvatar reports only the Resource status.
 */
package app.avatar

import api.dto.AvatarEntity

internal object UnitResultMapper : (AvatarEntity?) -> Unit{
    override fun invoke(entity: AvatarEntity?) = Unit
}
