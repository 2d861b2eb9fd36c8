package util

import app.util2.NetworkMonitor

/** The monitor's network state, as the camera page reads it: the monitor itself and its flows. */
val NetworkMonitor.networkState: NetworkMonitor
    get() = this
