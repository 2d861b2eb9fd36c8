/*
 * Converts a nullable PolicyAcceptanceEntity through PolicyAcceptanceMapper, keeping null as null;
 * fetchAvatarInfo uses it, and it matches ProfileDtoMapper.
 */
package app.avatar

import m2.PolicyAcceptanceMapper
import policy.domain.PolicyAcceptanceDomain
import policy.entity.PolicyAcceptanceEntity

internal object ProfileMapper : (PolicyAcceptanceEntity?)-> PolicyAcceptanceDomain? {

    override fun invoke(entity: PolicyAcceptanceEntity?): PolicyAcceptanceDomain? =
        entity?.let{ PolicyAcceptanceMapper.toDomain(it)}
}
