// Stand-in for Mapbox common (com.mapbox.common:common, not served): the billing service. There is no Mapbox
// billing here: no session is ever active and no SKU token is valid.
package com.mapbox.common

enum class SessionSKUIdentifier { NAV2_SES_TRIP, NAV2_SES_FDTRIP, NAV2_SES_MAU, NAV2_SES_FDMAU }

enum class BillingSessionStatus { NO_SESSION, SESSION_ACTIVE, SESSION_PAUSED }

class BillingServiceError(val type: String, val message: String)

fun interface OnBillingServiceError {
    fun run(error: BillingServiceError)
}

interface BillingServiceInterface {
    fun getSessionStatus(skuId: SessionSKUIdentifier): BillingSessionStatus

    fun getSessionSKUTokenIfValid(skuId: SessionSKUIdentifier): String?
}

object BillingServiceFactory {
    private val instance = object : BillingServiceInterface {
        override fun getSessionStatus(skuId: SessionSKUIdentifier) = BillingSessionStatus.NO_SESSION

        override fun getSessionSKUTokenIfValid(skuId: SessionSKUIdentifier): String? = null
    }

    @JvmStatic
    fun getInstance(): BillingServiceInterface = instance
}
