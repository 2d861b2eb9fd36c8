package app.callbacks3

import androidx.activity.result.ActivityResultCallback
import app.home3.DashboardFragment
import com.pelrotix.halo.domain.utilities.valbeno.ChannelsViewModel
import com.pelrotix.halo.ui.property.PropertySpaceCreateFragment
import app.util2.startCamera
import dormebex.DormeBexArFragment

// Boolean result callback shared by several fragments; mode selects which one handles the result
class SwitchResultHandler(
    private val target: Any,
    private val mode: Int
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        // The mode decides the target's type; any mode other than 1 or 2 expects
        // DormeBexArFragment, so a mismatched target throws at the cast.
        when (mode) {
            1 -> {
                val fragment = target as DashboardFragment
                // A null result is treated like false.
                if (result as Boolean? == true) {
                    fragment.requestBluetoothConnectPermission()
                }
            }
            2 -> {
                val fragment = target as PropertySpaceCreateFragment
                // A null result throws here.
                if (result as Boolean) {
                    fragment.launchCamera()
                    fragment.getPropertySpaceViewModel().permissionDenied.set(false)
                } else {
                    fragment.getPropertySpaceViewModel().permissionDenied.set(true)
                }
            }
            else -> {
                val fragment = target as DormeBexArFragment
                (fragment.viewModel as ChannelsViewModel)
                    .permissionRegistry.setCameraDenied(result as Boolean == false)
                if (result) {
                    fragment.startCamera(fragment.binding.viewFinder)
                }
            }
        }
        return
    }
}
