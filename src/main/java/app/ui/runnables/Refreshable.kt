package app.ui.runnables

/**
 * A screen whose content can be loaded again; LoadingViewsRunnable's selector 0 asks it to.
 */
interface Refreshable {
    fun onRefresh()

    /** Told when a refresh of the Wi-Fi status has finished (WifiStatusRunnable's selector 0). */
    interface ResultListener {
        fun onRefreshFinished()
    }
}
