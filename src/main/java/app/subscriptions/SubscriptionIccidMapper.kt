/*
 * Converts an ICCIDEntity into an ICCIDDomain, copying the ICCID and rebuilding the nested plan,
 * plan type and provider field by field.
 */
package app.subscriptions

import app.billing.ICCIDEntity
import app.domain.ICCIDDomain

object SubscriptionIccidMapper : (ICCIDEntity) -> ICCIDDomain {
    /**
     * Each nested level uses a safe-call let, so a null plan, type or provider becomes null in the
     * domain object and its children are skipped.
     */
    override fun invoke(it: ICCIDEntity) = ICCIDDomain(
        it.iccid,
        it.plan?.let { plan ->
            ICCIDDomain.Plan(
                plan.name,
                plan.amount,
                plan.includedUsage,
                plan.identifier,
                plan.purchasable,
                plan.type?.let { type ->
                    ICCIDDomain.Plan.Type(
                        type.name,
                        type.slug,
                        type.provider?.let { prov ->
                            ICCIDDomain.Plan.Type.Provider(
                                prov.name,
                                prov.slug,
                                prov.description,
                                prov.logo
                            )
                        }
                    )
                }
            )
        }
    )
}
