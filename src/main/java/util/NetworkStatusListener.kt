package util

/**
 * The network state the screens inject as their networkStatusListener: the app graph hands them
 * its NetworkMonitor (networkAvailableFlow).
 */
typealias NetworkStatusListener = app.util2.NetworkMonitor
