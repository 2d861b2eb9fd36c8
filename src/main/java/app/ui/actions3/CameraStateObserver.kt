/*
 * Turns a resource carrying the camera's started flag into fragment state. SUCCESS and ERROR set
 * wasStarted, then either reload or show the offline state, and both clear resumeTreasuryRefresh.
 * LOADING only shows a connecting status message.
 */
package app.ui.actions3

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment
import app.util2.LoadState
import app.util2.Resource

/** Observes and updates wasStarted state */
class CameraStateObserver(private val fragment: CameraDeviceFragment) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        when (resource.status) {
            LoadState.SUCCESS -> {
                // Only data equal to true counts as started, so null or false data on SUCCESS
                // leads to the offline state, as an ERROR does.
                fragment.wasStarted = (resource.data == true)
                if (fragment.wasStarted) {
                    fragment.reloadIfOnline()
                } else {
                    fragment.showOfflineState()
                }
                fragment.resumeTreasuryRefresh = false
            }

            LoadState.ERROR -> {
                fragment.wasStarted = false
                fragment.showOfflineState()
                fragment.resumeTreasuryRefresh = false
            }

            LoadState.LOADING -> fragment.setStatusMessage(
                R.string.camera_connecting, R.color.brand_accent, true, true
            )
        }
    }
}
