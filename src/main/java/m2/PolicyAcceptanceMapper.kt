package m2

import policy.domain.PolicyAcceptanceDomain
import policy.entity.PolicyAcceptanceEntity

/** An accepted-policy response in its domain form; the dates stay the text the backend sent. */
object PolicyAcceptanceMapper {
    fun toDomain(entity: PolicyAcceptanceEntity) = with(entity) {
        PolicyAcceptanceDomain(id, accepted, acceptedAt, name, implementedAt, version, body)
    }
}
