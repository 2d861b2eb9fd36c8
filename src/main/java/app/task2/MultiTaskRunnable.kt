/*
 * When run, navigates up from an UpdateDeviceFragment through its NavController, whatever the
 * kind; target must be that fragment.
 */
package app.task2

import com.pelrotix.halo.ui.device.ota.UpdateDeviceFragment

class MultiTaskRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when(kind) {
            else -> {
                val fragment = target as UpdateDeviceFragment
                androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigateUp()
            }
        }
    }
}
