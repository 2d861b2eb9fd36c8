package app.util

import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.SmartLockSearchFragment

/**
 * Runs a deferred action on [whom], picked by [arg]: 0 collapses the toolbar's expanded action view,
 * any other value dismisses the search fragment's dialog and moves on to adding a device.
 */
internal class DeferredActionRunnable(private val whom: Any, private val arg: Int) : Runnable {

    override fun run() {
        when (arg) {
            // Each branch casts `whom` to the type its `arg` expects; a mismatch throws.
            0 -> (whom as Toolbar).collapseActionView()
            else -> (whom as SmartLockSearchFragment).run {
                delegate?.dismiss()
                // The dialog is always dismissed, but navigation runs only while the fragment is
                // visible and attached.
                if (isVisible && activity != null) {
                    findNavController().navigate(R.id.action_smartLockSearchFragment_to_addDeviceFragment)
                }
            }
        }
    }

}
