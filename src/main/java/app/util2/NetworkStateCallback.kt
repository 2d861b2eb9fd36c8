package app.util2

import android.net.ConnectivityManager
import android.net.Network

class NetworkStateCallback(
    private val callback: (SingletonBase) -> Unit,
) : ConnectivityManager.NetworkCallback() {
    /**
     * Any network becoming available reports DefaultSingleton. Losing one reports
     * AlternateSingleton.
     */
    override fun onAvailable(network: Network) {
        callback(SingletonBase.DefaultSingleton.INSTANCE)
    }

    override fun onLost(network: Network) {
        callback(SingletonBase.AlternateSingleton.INSTANCE)
    }
}
