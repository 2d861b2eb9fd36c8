package hubdevice

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment

/**
 * Click on the cellular row of the hub page (kind 0): opens the hub's cellular data screen.
 */
class CellularDataClickListener(private val fragment: HubDeviceFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.navController.navigate(R.id.action_hubDeviceFragment_to_hubCellularDataFragment)
        }
    }
}
