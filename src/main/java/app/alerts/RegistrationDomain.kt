/*
 * Describes a registration as a tree in which children holds nested RegistrationDomain values and
 * parent links upward.
 */
package app.alerts

import app.model.page.DataListWrapper
import device.domain.DeviceCompleteDomain

/**
 * Parent, variant, children and spaces may each be null.
 */
data class RegistrationDomain(
        val id: String,
        val identifier: String,
        val nickname: String,
        val displayOrder: Float,
        val children: DataListWrapper<RegistrationDomain>?,
        val parent: ParentDomain?,
        val variant: DeviceCompleteDomain.RegistrationVariant?,
        val spaces: DataListWrapper<PropertyCreationDomain>?
) {
}
