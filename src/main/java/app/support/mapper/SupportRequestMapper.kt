/*
 * Converts a request type from the storage entity to the domain model and from the domain model to
 * the UI model, copying id, name, description and each component and impact as id-name pairs.
 */
package app.support.mapper

import app.support.SupportRequestTypeDomain
import support.ticket.SupportRequestType
import app.support2.SupportRequestTypeEntity

object SupportRequestMapper {

    fun toDto(entity: SupportRequestTypeEntity): SupportRequestTypeDomain {
        return SupportRequestTypeDomain(
            components = entity.components?.map {
                SupportRequestTypeDomain.Component(it.id, it.name)
            },
            impacts = entity.impacts?.map {
                SupportRequestTypeDomain.Impact(it.id, it.name)
            },
            id = entity.id,
            name = entity.name,
            description = entity.description
        )
    }

    fun toUiModel(domain: SupportRequestTypeDomain): SupportRequestType {
        return SupportRequestType(
            components = domain.components?.map {
                SupportRequestType.Component(it.id, it.name)
            },
            impacts = domain.impacts?.map {
                SupportRequestType.Impact(it.id, it.name)
            },
            id = domain.id,
            name = domain.name,
            description = domain.description
        )
    }
}
