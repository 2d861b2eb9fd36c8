package app.mapping5

import app.billing3.Iccid
import app.domain.ICCIDDomain

fun ICCIDDomain.toDomainModel(): Iccid {
  // Arguments are positional, so reordering constructor parameters of the same type would swap
  // fields silently.
  return Iccid(
    iccid,
    plan?.let { domain ->
      Iccid.Plan(
        domain.name,
        domain.amount,
        domain.includedUsage,
        domain.identifier,
        domain.purchasable,
        domain.type?.let { planType ->
          Iccid.Plan.PlanType(
            planType.name,
            planType.slug,
            planType.provider?.let { provider ->
              Iccid.Plan.PlanType.Provider2(
                provider.name,
                provider.slug,
                provider.description,
                provider.logo,
              )
            },
          )
        },
      )
    },
  )
}
