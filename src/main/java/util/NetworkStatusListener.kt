package util

import app.util2.NetworkMonitor

/** The app's network monitor, under the name the camera and motion-detection pages hold it by. */
typealias NetworkStatusListener = NetworkMonitor

/** The monitor's network state: the monitor itself, whose flows tell whether the network is up. */
val NetworkMonitor.networkState: NetworkMonitor
    get() = this
