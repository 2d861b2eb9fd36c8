package hubdevice

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment

/**
 * Click on the cloud services row of the hub page (kind 1): opens the hub's cloud services screen.
 */
class CloudServicesClickListener(private val fragment: HubDeviceFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> fragment.navController.navigate(R.id.hubCloudServicesFragment)
        }
    }
}
