/*
 * Converts a nullable PolicyAcceptanceEntity to its domain form through PolicyAcceptanceMapper and
 * passes null through; refreshProfile uses it on both branches.
 */
package app.avatar

import m2.PolicyAcceptanceMapper
import policy.domain.PolicyAcceptanceDomain
import policy.entity.PolicyAcceptanceEntity

internal object ProfileDtoMapper : (PolicyAcceptanceEntity?)-> PolicyAcceptanceDomain? {

    override fun invoke(entity: PolicyAcceptanceEntity?): PolicyAcceptanceDomain? =
        entity?.let{ PolicyAcceptanceMapper.toDomain(it)}
}
