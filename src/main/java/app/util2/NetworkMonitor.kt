package app.util2

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.pelrotix.halo.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logger2

/**
 * Tracks whether a usable network connection is available.
 */
class NetworkMonitor(val context: Context) {

    /**
     * This is the same preference file the other stores in this package use, so keys must stay
     * distinct across all of them.
     */
    val preferences: SharedPreferences =
        context.getSharedPreferences(
            context.getString(R.string.preference_file_key),
            Context.MODE_PRIVATE
        )

    /**
     * Starts false, so the app reads as offline until the first capability callback arrives.
     */
    val networkAvailable = MutableStateFlow(false)
    val networkAvailableFlow: StateFlow<Boolean> = networkAvailable.asStateFlow()

    /** The system's connectivity service, for callers that follow network changes themselves. */
    val connectivityManager: ConnectivityManager
        get() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /** Whether a validated connection is up now. */
    val isNetworkConnected: Boolean get() = networkAvailable.value

    init {
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onCapabilitiesChanged(
                    network: Network,
                    networkCapabilities: NetworkCapabilities
                ) {
                    // INTERNET alone only means the network claims internet access, while
                    // VALIDATED means the system confirmed it. The force-offline flag is read here
                    // on each change, so toggling it takes effect only at the next callback.
                    networkAvailable.value =
                        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
                                !isForceOffline()
                    val logger = Logger2.logger
                    logger.tag("offline_mode")
                    logger.log("onCapabilitiesChanged: isNetworkAvailable is ${networkAvailableFlow.value}, isForceOffline=${isForceOffline()}")
                }

                override fun onLost(network: Network) {
                    // The force-offline flag plays no part here; a lost default network is always
                    // unavailable.
                    networkAvailable.value = false
                    val logger = Logger2.logger
                    logger.tag("offline_mode")
                    logger.log("onLost")
                    super.onLost(network)
                }
            })
        } catch (e: Throwable) {
            Logger2.logger.error(e)
            FirebaseCrashlytics.getInstance().recordException(e)
            // fail safe: if the network callback cannot be registered, network availability cannot be
            // checked, so the network is assumed to be available and the failure is reported.
            networkAvailable.value = true
        }
    }

    /**
     * Whether the network is forced to be offline.
     */
    fun isForceOffline(): Boolean {
        return preferences.getBoolean(KEY_FORCE_OFFLINE, false)
    }

    /** Whether a usable network is available, as a flow (the same as [networkAvailableFlow]). */
    val isConnected: StateFlow<Boolean>
        get() = networkAvailableFlow

    companion object {
        /**
         * Preferences key for is force offline flag.
         */
        private const val KEY_FORCE_OFFLINE = "FORCE_OFFLINE"
    }

    /** The network state, under the name some screens read it by. */
    val isNetworkAvailable get() = networkAvailableFlow
}
