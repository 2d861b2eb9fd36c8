/*
 * Collects the device's network error flow while it emits, logging each value and posting it to
 * errors wrapped in OnceValue. A null emission is also posted, as OnceValue(null), meaning no
 * error.
 */
package app.fensario.coroutines

import com.pelrotix.halo.domain.fensario.FensarioWifiViewModel
import kotlinx.coroutines.coroutineScope
import logging.Logger2
import app.notifications.OnceValue

/**
 * coroutineScope returns only after collection ends, so the caller stays suspended until the flow
 * completes or is cancelled.
 */
suspend fun FensarioWifiViewModel.fensarioWifiErrorCollector () = coroutineScope {
    // Nothing is collected when fensario or its networkError is null.
    fensario?.let {
        it.networkError?.collect { error ->
            if (error != null) {
                Logger2.instance.log("Connect Network Error: ${error.errorType}")
                errors.postValue(OnceValue(error))
            } else {
                Logger2.instance.log("No Network Error was found")
                errors.postValue(OnceValue(null))
            }
        }
    }
}
