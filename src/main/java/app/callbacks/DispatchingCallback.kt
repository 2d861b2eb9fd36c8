/*
 * Routes one Android activity result to one of two fragments, chosen by the constructor's kind,
 * and also serves as a completer callback that links a CameraFuture to a completer. Each path
 * casts the same untyped payload in its own way, so an instance works only in the role its payload
 * fits: a fragment for results, a future for completers.
 */
package app.callbacks

import android.os.Build
import androidx.activity.result.ActivityResultCallback
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment
import completer.CompleterHolder
import concurrent.CameraFuture
import executors.ExecutorProvider

/**
 * Shared callback: handles the Boolean activity result for [HubDeviceFragment] (kind 1)
 * or [FensarioHomeFragment] (any other kind), and resolves a completer from a [CameraFuture].
 */
class DispatchingCallback(private val payload: Any, private val kind: Int) : ActivityResultCallback<Any?>, CompleterHolder.CompleterCallback {
    /**
     * Kind selects the payload type: 1 expects a HubDeviceFragment, any other value a
     * FensarioHomeFragment; a mismatched payload fails with ClassCastException.
     */
    override fun onActivityResult(t: Any?) {
        when (this.kind) {
            1 -> {
                val fragment = this.payload as HubDeviceFragment
                // A null result is treated the same as false; a non-Boolean result throws
                // ClassCastException.
                val granted = t as Boolean?
                if (granted == true) {
                    fragment.checkLocationPermission()
                }
            }
            else -> {
                val fragment = this.payload as FensarioHomeFragment
                val granted = t as Boolean?
                fragment.viewModel.refreshPermissionState()
                if (granted == true) {
                    // On API level 31 and up, the manager is initialised only when both the scan
                    // and connect checks pass; on older levels it is initialised without any
                    // check.
                    if (Build.VERSION.SDK_INT >= 31) {
                        if (fragment.viewModel.permissionChecker.hasScanPermission() && fragment.viewModel.permissionChecker.hasConnectPermission()) {
                            PelrotixDeviceManager.init(fragment.requireActivity())
                        }
                    } else {
                        PelrotixDeviceManager.init(fragment.requireActivity())
                    }
                    // Scanning starts on any true result, whether or not the manager init ran
                    // above.
                    fragment.scanController.start(fragment.scanCallback)
                }
            }
        }
    }

    override fun attachCompleter(completer: CompleterHolder.Completer): Any {
        val future = this.payload as CameraFuture
        FuturePropagation.propagate(false, future, completer, ExecutorProvider.defaultExecutor())
        // The returned string embeds the future's toString and is the only value this method
        // yields.
        return "nonCancellationPropagating[$future]"
    }
}
