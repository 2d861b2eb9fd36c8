/*
 * Adapts the fragment's click handling to a one-argument function of SimApn. invoke casts the
 * bound receiver back to ConnectAPNFragment and opens the APN change confirmation for the clicked
 * entry.
 */
package app.ui.callbacks

import com.pelrotix.WDAL.devices.connect.response.SimApn
import com.pelrotix.halo.ui.connect.ConnectAPNFragment
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

class ApnDeviceClickFunction2(fragment: ConnectAPNFragment) :
    FunctionReferenceImpl(1, fragment, ConnectAPNFragment::class.java, "deviceClicked", "deviceClicked(Lcom/pelrotix/WDAL/devices/connect/response/SimApn;)V", 0),
    Function1<SimApn, Unit> {
    override fun invoke(apn: SimApn) {
        ConnectAPNFragment.showChangeApnConfirm(receiver as ConnectAPNFragment, apn)
    }
}
