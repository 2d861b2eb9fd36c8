/*
 * Switches the lock screen into a loading skeleton. Unless the fragment is refreshing, it hides
 * the real content, status and device info views and shows and starts five shimmer placeholders in
 * their place.
 */
package app.lock

import android.view.View
import com.pelrotix.halo.ui.lock.LockHomeFragment

class ShimmerStartTask(private val fragment: LockHomeFragment) : Runnable {

    override fun run() {
        // When isRefreshing is set the task does nothing, so the current content stays on screen.
        if (!fragment.isRefreshing) {
            with(fragment.binding) {
                // Only contentLayout is set to GONE; the other hidden views stay INVISIBLE, so
                // their space is kept.
                contentLayout.visibility = View.GONE
                statusLayout.visibility = View.INVISIBLE
                progressLayout.visibility = View.INVISIBLE
                shimmerDeviceName.root.apply { visibility = View.VISIBLE }.startShimmer()
                connectionStatus.visibility = View.INVISIBLE
                shimmerStatus.root.apply { visibility = View.VISIBLE }.startShimmer()
                lockState.visibility = View.INVISIBLE
                shimmerSignal.root.apply { visibility = View.VISIBLE }.startShimmer()
                batteryPlaceholder.root.visibility = View.INVISIBLE
                rsvPowerMode.visibility = View.INVISIBLE
                shimmerDeviceInfo.root.apply { visibility = View.VISIBLE }.startShimmer()
                shimmerSerial.root.apply { visibility = View.VISIBLE }.startShimmer()
                firmwareInfo.rootContainer.visibility = View.INVISIBLE
            }
        }
    }
}
