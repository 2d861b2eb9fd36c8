package hubdevice

import android.view.View
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment

/**
 * Click on "remove device" of the hub page (kind 0): asks for confirmation before the removal.
 */
class RemoveDeviceClickListener(private val fragment: HubDeviceFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.showDeviceRemovalConfirm()
        }
    }
}
