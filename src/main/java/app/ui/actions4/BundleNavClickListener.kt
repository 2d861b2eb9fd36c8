/*
 * On click, navigates from the hub device fragment or the home fragment, with kind choosing both
 * the source fragment and the destination.
 */
package app.ui.actions4

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment
import androidx.core.os.bundleOf

/**
 * kind 0 expects HubDeviceFragment and any other value expects FensarioHomeFragment; a mismatch
 * throws ClassCastException.
 */
class BundleNavClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val f = fragment as HubDeviceFragment
                // The fragment's model number is passed under the key "model_number". The else
                // branch navigates with no arguments.
                val bundle = bundleOf(Pair("model_number", f.modelNumber))
                f.navController.navigate(R.id.action_hubDeviceFragment_to_resourcesFragment, bundle, null)
            }
            else -> {
                val f = fragment as FensarioHomeFragment
                f.navController.navigate(R.id.action_fensarioHomeFragment_to_fensarioSatSignalFragment, null, null)
            }
        }
    }
}
