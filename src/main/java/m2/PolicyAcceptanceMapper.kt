package m2

import policy.domain.PolicyAcceptanceDomain
import policy.entity.PolicyAcceptanceEntity

/** Copies a policy acceptance response field by field into its domain form. */
object PolicyAcceptanceMapper {
    fun toDomain(entity: PolicyAcceptanceEntity): PolicyAcceptanceDomain = PolicyAcceptanceDomain(
        id = entity.id,
        accepted = entity.accepted,
        acceptedAt = entity.acceptedAt,
        name = entity.name,
        implementedAt = entity.implementedAt,
        version = entity.version,
        body = entity.body
    )
}
