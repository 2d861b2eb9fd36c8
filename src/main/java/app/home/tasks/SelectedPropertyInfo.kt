/*
 * Describes the selected property. The avatar task replaces it through copy, changing only
 * propertyAvatar and keeping the other defaults and values.
 */
package app.home.tasks

import com.pelrotix.halo.domain.property.AvatarSource

data class SelectedPropertyInfo(
    val propertyId: String? = null,
    val propertyName: String = "",
    val propertySpaceName: String = "",
    val propertySpaceId: String = "",
    val isFromInvitation: Boolean = true,
    val propertyAvatar: AvatarSource = AvatarSource.NotSetAvatarSource(),
)
