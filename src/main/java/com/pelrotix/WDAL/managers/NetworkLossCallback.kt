package com.pelrotix.WDAL.managers

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Network callback that reacts to the loss of a network by launching a coroutine on the
 * manager's scope that cancels itself.
 */
public class NetworkLossCallback : ConnectivityManager.NetworkCallback() {
    override fun onLost(network: Network) {
        super.onLost(network)
        // The launched coroutine cancels itself at once, so a lost network starts no further work
        // here.
        PelrotixNetworkManager.scope.launch {
            cancel()
        }
    }
}
