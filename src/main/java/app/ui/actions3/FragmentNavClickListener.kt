/*
 * One click listener class serves five fragments, with the fixed actionId choosing the host type
 * and the action. It publishes a shadow get for the camera, or navigates to resources, all devices
 * or the add-network screen. Any other id shows the WFR removal dialog. A host that does not match
 * its id throws ClassCastException on click.
 */
package app.ui.actions3

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment
import com.pelrotix.halo.ui.ixberel.sb.SingleBankBatteryFragment
import com.pelrotix.halo.ui.searchfordevice.DeviceCategoriesFragment
import com.pelrotix.halo.ui.fensario.TravConnectWifiFragment
import com.pelrotix.halo.ui.wfr.WFRHomeFragment

/** Click listener shared by several fragments; the id selects the handler. */
class FragmentNavClickListener(
    private val host: Fragment,
    private val actionId: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> (host as CameraDeviceFragment).publishShadowGet()
            1 -> {
                val binding = host as SingleBankBatteryFragment
                // The resources destination receives the device model number under the
                // "model_number" key, with no navigation options.
                val bundle = bundleOf("model_number" to binding.deviceModelNumber)
                binding.lazyContext.value.navigate(R.id.resourcesFragment, bundle, null)
            }
            2 -> androidx.navigation.fragment.NavHostFragment.findNavController(host as DeviceCategoriesFragment).navigate(R.id.allDeviceFragment, null, null)
            3 -> (host as TravConnectWifiFragment).navigatorLazy.value.navigate(R.id.action_travWifiConnectFragment_to_travAddNetworkFragment, null, null)
            else -> (host as WFRHomeFragment).showRemovalDialog()
        }
    }
}
