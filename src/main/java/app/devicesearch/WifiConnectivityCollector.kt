package app.devicesearch

import kotlinx.coroutines.flow.FlowCollector
import com.pelrotix.halo.ui.searchfordevice.FindWiFiDeviceFragment
import app.util2.NetworkStateProducer
import app.util2.SingletonBase
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Collects network state changes for the Wi-Fi device search.
 */
object WifiConnectivityCollector {

    suspend fun collect(fragment: FindWiFiDeviceFragment) {
        // Without a network monitor nothing is collected and the function returns at once.
        val monitor = fragment.networkMonitor ?: return
        // Buffered (-2) flow of network states produced from the connectivity manager.
        callbackFlow<SingletonBase> { NetworkStateProducer(monitor.connectivityManager).produce(this) }
            .distinctUntilChanged()
            .collect(ConnectivityEmitter<SingletonBase>(fragment))
    }

    /**
     * Schedules a refresh or the fragment's follow-up action depending on the network state.
     */
    private class ConnectivityEmitter<T>(
        private val fragment: FindWiFiDeviceFragment
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Retries only while the fragment is visible and attached; DefaultSingleton schedules
            // its action regardless, and other values are ignored.
            if (value == SingletonBase.AlternateSingleton.INSTANCE && fragment.isVisible && fragment.activity != null) {
                // Both branches wait 1000 ms on the main handler.
                fragment.mainHandler.postDelayed(WifiDeviceRefreshRunnable(fragment), 1000)
            } else if(value == SingletonBase.DefaultSingleton.INSTANCE){
                fragment.mainHandler.postDelayed(
                    FragmentActionRunnable(fragment, 0),
                    1000
                )
            }
        }
    }
}
