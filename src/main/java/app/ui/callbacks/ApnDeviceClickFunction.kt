package app.ui.callbacks

import com.pelrotix.WDAL.devices.connect.response.SimApn
import com.pelrotix.halo.ui.connect.ConnectAPNFragment

// Forwards a click on an APN entry to the fragment.
class ApnDeviceClickFunction(private val receiver: Any) : (SimApn) -> Unit {
    override fun invoke(simApn: SimApn) {
        // The receiver is typed Any but must be a ConnectAPNFragment.
        ConnectAPNFragment.showChangeApnConfirm(receiver as ConnectAPNFragment, simApn)
    }
}
