package app.util2

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Simple class that will keep [producerScope] updated with the network connectivity state
 * by registering a network callback with ConnectivityManager.
 *
 * @property[connectivityManager] a valid connectivity manager.
 */
class NetworkStateProducer(private val connectivityManager: ConnectivityManager) {

    /**
     * Watches network availability state.
     *
     * @param[producerScope] a instance of a ProducerScope<SingletonBase>
     */
    suspend fun produce(producerScope: ProducerScope<SingletonBase>) {
        // Only INTERNET is checked, not VALIDATED, so any network claiming internet counts as
        // available.
        val initialState = connectivityManager.allNetworks.find {
            connectivityManager.getNetworkCapabilities(it)?.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET
            ) == true
        }?.let { SingletonBase.DefaultSingleton.INSTANCE } ?: SingletonBase.AlternateSingleton.INSTANCE
        // Sent before registering, so collectors get a value even if no callback fires. trySend
        // never suspends and drops the value if the channel is full or closed.
        producerScope.trySend(initialState)

        val stateCallbackProducer = NetworkStateCallback {
            producerScope.trySend(it)
        }
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            stateCallbackProducer
        )

        // Suspends until the channel closes; unregistering here keeps the callback from outliving
        // the collector.
        producerScope.awaitClose {
            connectivityManager.unregisterNetworkCallback(stateCallbackProducer)
        }
    }
}
