/*
 * Converts a registration tree between layers: API entities become domain objects, and domain
 * objects become records. Both functions recurse into children, copy the parent summary and
 * convert variants through DeviceModelMapper. Spaces are converted with toPreference and
 * toDisplayItem.
 */
package mapper

import app.alerts.ParentDomain
import app.alerts.PropertyCreationDomain
import app.alerts.RegistrationDomain
import app.device3.DeviceModelMapper
import app.model.page.DataListWrapper
import app.model3.Parent
import app.model3.Registration
import api.dto.PropertySpaceEntity
import api.dto.RegistrationEntity

/**
 * A null children, parent, variant or spaces value stays null. Otherwise children are converted by
 * recursion, so a nested tree is mapped depth-first, and each level keeps its page meta unchanged.
 */
internal fun RegistrationEntity.toDetailsModel(): RegistrationDomain = RegistrationDomain(
    id,
    identifier,
    nickname,
    displayOrder,
    children?.let { DataListWrapper(it.data.map(RegistrationEntity::toDetailsModel), it.meta) },
    parent?.let { ParentDomain(it.id,it.identifier,it.nickname,it.displayOrder, it.variant?.let(DeviceModelMapper::toCachedSubDevice)) },
    variant?.let(DeviceModelMapper::toCachedSubDevice),
    spaces?.let { DataListWrapper(it.data.map(PropertySpaceEntity::toPreference),it.meta) }
)

/**
 * This is the same walk as toDetailsModel, one layer down. Spaces pass through toDisplayItem,
 * which reads the pending and archived flags from each PropertyCreationDomain.
 */
internal fun RegistrationDomain.toRecord(): Registration = Registration(
    id,
    identifier,
    nickname,
    displayOrder,
    children?.let { DataListWrapper(it.data.map(RegistrationDomain::toRecord), it.meta) },
    parent?.let { Parent(it.id, it.identifier, it.nickname, it.displayOrder,it.variant?.let(DeviceModelMapper::toDomainSubDevice)) },
    variant?.let(DeviceModelMapper::toDomainSubDevice),
    spaces?.let { DataListWrapper(it.data.map(PropertyCreationDomain::toDisplayItem),it.meta) },
)
