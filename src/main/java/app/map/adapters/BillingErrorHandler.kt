/*
 * Serves as a curve, as a queue event whose input is ignored, and as a billing-error callback that
 * forwards to BillingMonitor.
 */
package app.map.adapters

import billing.BillingMonitor
import com.mapbox.common.BillingServiceError
import com.mapbox.common.OnBillingServiceError
import listeners.ListenerQueue

internal class BillingErrorHandler(private val owner: Any) : Curve, ListenerQueue.Event, OnBillingServiceError {
    override fun transform(i: Double): Double {
        val localeTagStore = owner as LocaleTagStore
        // At or above e the result is (i*b+c)^a, and below e it is i*d; e.g. with e above 0.5 and
        // d=2, 0.5 gives 1.0.
        return if (i >= localeTagStore.e) Math.pow(i * localeTagStore.b + localeTagStore.c, localeTagStore.a) else i * localeTagStore.d
    }

    @Override
    override fun invoke(obj: Any?) {
        // The event is ignored.
    }

    @Override
    override fun run(e: BillingServiceError) {
        BillingMonitor.onBillingError(e)
    }
}
