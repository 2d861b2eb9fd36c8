/*
 * Turns connectivity callbacks into a two-state report, tracking currently available networks so
 * that the loss of one network among several is not reported.
 */
package app.util2

import android.net.ConnectivityManager
import android.net.Network

class NetworkStateCallback(
    private val callback: (SingletonBase) -> Unit,
) : ConnectivityManager.NetworkCallback() {
    /**
     * A set, so repeated onAvailable calls for the same network count it once.
     */
    private val networks = mutableSetOf<Network>()

    /**
     * Any network becoming available reports DefaultSingleton. Losing the last one reports
     * AlternateSingleton.
     */
    override fun onAvailable(network: Network) {
        networks.add(network)
        callback(SingletonBase.DefaultSingleton.INSTANCE)
    }

    override fun onLost(network: Network) {
        networks.remove(network)
        if (networks.isEmpty()) callback(SingletonBase.AlternateSingleton.INSTANCE)
    }
}
