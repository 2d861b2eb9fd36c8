/*
 * While searching, asks the view model to retry with 2 when fewer than 4 attempts are recorded or
 * no error code is set.
 */
package app.devicesearch

import com.pelrotix.halo.ui.searchfordevice.FindWiFiDeviceFragment

class ScanRetryRunnable(private val fragment: FindWiFiDeviceFragment) : Runnable {
    override fun run() {
        with(fragment) {
            if (isSearching) {
                // With 5 attempts and a non-empty error code, neither test passes and nothing
                // happens.
                if (findWiFiDeviceViewModel.attempts.value < 4 || errorCode.isEmpty()) {
                    findWiFiDeviceViewModel.retry(2)
                }
            }
        }
    }
}
