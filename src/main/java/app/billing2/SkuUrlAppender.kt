/*
 * Adds an "sku" query parameter to outgoing URLs. The token comes from the NAV2_SES_TRIP billing
 * session when that session is active and gives a non-blank token, and otherwise from the
 * NAV2_SES_FDTRIP session. If neither session gives a token, the URL is rebuilt with no parameter
 * added.
 */
package app.billing2

import android.net.Uri
import com.mapbox.common.BillingServiceFactory
import com.mapbox.common.BillingServiceInterface
import com.mapbox.common.BillingSessionStatus
import com.mapbox.common.SessionSKUIdentifier
import app.net.url.UrlRewriter
import java.net.MalformedURLException
import java.net.URL

object SkuUrlAppender : UrlRewriter {
    /**
     * Fetched once, when the object is first used, and shared by every rewrite call.
     */
    private val billingService: BillingServiceInterface = BillingServiceFactory.getInstance()

    @Throws(MalformedURLException::class)
    override fun rewrite(url: URL): URL {
        var sku = ""
        var activeNav2Sku = ""
        val statusNav2Ses = billingService.getSessionStatus(SessionSKUIdentifier.NAV2_SES_TRIP)
        if (statusNav2Ses == BillingSessionStatus.SESSION_ACTIVE) {
            activeNav2Sku = billingService.getSessionSKUTokenIfValid(SessionSKUIdentifier.NAV2_SES_TRIP) ?: ""
        }
        // Without a trip session token, fall back to the NAV2_SES_FDTRIP session.
        if (activeNav2Sku.isBlank()) {
            val statusNav2Free = billingService.getSessionStatus(SessionSKUIdentifier.NAV2_SES_FDTRIP)
            if (statusNav2Free == BillingSessionStatus.SESSION_ACTIVE) {
                sku = billingService.getSessionSKUTokenIfValid(SessionSKUIdentifier.NAV2_SES_FDTRIP) ?: ""
            }
        } else {
            sku = activeNav2Sku
        }
        // Going through Uri lets appendQueryParameter keep any existing query and encode the
        // token, so "…?a=1" becomes "…?a=1&sku=<token>".
        val uri = Uri.parse(url.toString())
        val uriBuilder = uri.buildUpon()
        if (!sku.isBlank()) {
            uriBuilder.appendQueryParameter("sku", sku)
        }
        val newUri = uriBuilder.build()
        return URL(newUri.toString())
    }
}
