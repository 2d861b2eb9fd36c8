/*
 * Parent entry: id, identifier, nickname, ordering and optional registration variant.
 */
package app.alerts

import device.domain.DeviceCompleteDomain

data class ParentDomain(
    val id: String,
    val identifier: String,
    val nickname: String,
    val displayOrder: Float,
    val variant: DeviceCompleteDomain.RegistrationVariant?,
)
