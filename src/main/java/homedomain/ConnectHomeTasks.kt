package homedomain

import app.connect.home.loadPlanTypes
import app.connect.home.rebootDevice
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import kotlinx.coroutines.CoroutineScope

/** The ConnecT home screen's device jobs, as launch blocks. */

/** Finds the router with this serial on the local network (or reloads the one already found). */
fun LoadDeviceTask(model: ConnectHomeViewModel, serial: String): suspend CoroutineScope.() -> Unit = {
    model.connectToDevice(serial, null)
}

/** Loads the plans of the router's SIMs by its serial. */
fun LoadSubscriptionTask(model: ConnectHomeViewModel, serial: String): suspend CoroutineScope.() -> Unit = {
    model.loadPlanTypes(serial, this)
}

/** Reboots the router and drops the connection once it has accepted. */
fun RebootDeviceTask(model: ConnectHomeViewModel): suspend CoroutineScope.() -> Unit = {
    rebootDevice(model)
}
