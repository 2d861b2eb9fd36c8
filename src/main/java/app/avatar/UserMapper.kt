/*
 * Copies a PolicyDetailsEntity field by field into PolicyDetailsDomain for fetchProfileDetails,
 * returning null for a null entity.
 */
package app.avatar

import app.policy.domain.PolicyDetailsDomain
import app.policy.domain.PolicyVerbiageDomain
import policy2.PolicyDetailsEntity

internal object UserMapper : (PolicyDetailsEntity?)-> PolicyDetailsDomain? {

    override fun invoke(entity: PolicyDetailsEntity?): PolicyDetailsDomain? =

        entity?.let{
            PolicyDetailsDomain(

                name = entity.name,
                description = entity.description,
                slug = entity.slug,
                trackAcceptance = entity.trackAcceptance,
                implementedAt = entity.implementedAt,
                current =
                    entity.current?.let{
                        // current is optional: a null current gives a null verbiage; otherwise its
                        // body, implementedAt and version are copied unchanged.
                        PolicyVerbiageDomain(
                            body = it.body,
                            implementedAt = it.implementedAt,
                            version = it.version,
                        )
                    }
            )
        }

}
