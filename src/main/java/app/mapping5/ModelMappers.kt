/*
 * Maps an ICCIDDomain to an ICCID, copying the iccid and rebuilding plan, plan type and provider
 * as the matching nested ICCID classes.
 */
package app.mapping5

import app.billing3.ICCID
import app.domain.ICCIDDomain

fun ICCIDDomain.toDomainModel(): ICCID {
  // Any null level (plan, type or provider) stays null, and nothing below it is built.
  return ICCID(
    iccid,
    plan?.let { domain ->
      ICCID.Plan(
        domain.name,
        domain.amount,
        domain.includedUsage,
        domain.identifier,
        domain.purchasable,
        domain.type?.let { planType ->
          ICCID.Plan.Type(
            planType.name,
            planType.slug,
            planType.provider?.let { provider ->
              ICCID.Plan.Type.Provider(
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
