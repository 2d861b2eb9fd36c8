/*
 * A registration can nest, because children wraps further Registrations to form a tree, next to an
 * optional parent, variant and spaces.
 */
package app.model3

import app.device.DeviceComplete
import app.model.page.DataListWrapper

data class Registration(
    val id: String,
    val identifier: String,
    val nickname: String,
    val displayOrder: Float,
    val children: DataListWrapper<Registration>?,
    val parent: Parent?,
    val variant: DeviceComplete.RegistrationVariant?,
    val spaces: DataListWrapper<PropertySpace>?
) {
}
