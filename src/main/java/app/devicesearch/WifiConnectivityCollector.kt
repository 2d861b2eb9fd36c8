package app.devicesearch

import app.tasks3.FragmentActionRunnable
import com.pelrotix.halo.ui.searchfordevice.FindWiFiDeviceFragment
import app.util2.NetworkStateProducer
import app.util2.SingletonBase
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Collects network state changes for the Wi-Fi device search.
 */
object WifiConnectivityCollector {

    suspend fun collect(fragment: FindWiFiDeviceFragment) {
        // Without a network monitor nothing is collected and the function returns at once.
        val monitor = fragment.networkMonitor ?: return
        // Buffered (-2) flow of network states produced from the connectivity manager.
        r30.h_2.e(
            r30.b_2(NetworkStateProducer(monitor.connectivityManager, null), EmptyCoroutineContext, -2, q30.a_2.SUSPEND)
        ).b(ConnectivityEmitter<SingletonBase>(fragment))
    }

    /**
     * Schedules a refresh or the fragment's follow-up action depending on the network state.
     */
    private class ConnectivityEmitter<T>(
        private val fragment: FindWiFiDeviceFragment
    ) : r30.g_2<T> {
        override suspend fun emit(value: T) {
            // Retries only while the fragment is visible and attached; DefaultSingleton schedules
            // its action regardless, and other values are ignored.
            if (value == SingletonBase.AlternateSingleton && fragment.isVisible && fragment.activity != null) {
                // Both branches wait 1000 ms on the main handler.
                fragment.mainHandler.postDelayed(WifiDeviceRefreshRunnable(fragment), 1000)
            } else if(value == SingletonBase.DefaultSingleton){
                fragment.mainHandler.postDelayed(
                    FragmentActionRunnable(fragment, 1),
                    1000
                )
            }
        }
    }
}
