/*
 * Watches network state for the OTA fragment: a callbackFlow driven by NetworkStateProducer is
 * collected by ConnectionStateCollector, and nothing runs if the fragment has no connectivity
 * monitor.
 */
package app.ui.callbacks

import app.util2.NetworkStateProducer
import com.pelrotix.halo.ui.connect.ConnectOTAFragment
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

// Connectivity-observer update coroutine
suspend fun observeConnectivity(fragment: ConnectOTAFragment) {
    val monitor = fragment.connectivityMonitor ?: return
    val connectivityManager = monitor.connectivityManager
    val networkStateProducer = NetworkStateProducer(connectivityManager)
    // distinctUntilChanged drops repeats, so the collector sees only changes of state.
    val flow = callbackFlow { networkStateProducer.produce(this) }.distinctUntilChanged()
    flow.collect(ConnectionStateCollector(fragment))
}
