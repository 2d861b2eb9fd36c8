package app.devicesearch

import app.dashboard.DashboardRegistration
import app.notifications.OnceValue
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment

/**
 * Passes the registrations of the loaded list to the register view model.
 */
class DeviceListCallback(
    val fragment: DeviceConnectAddFragment
) : Function1<OnceValue<List<DashboardRegistration>>, Unit> {

    override fun invoke(event: OnceValue<List<DashboardRegistration>>) {
        // A null list is skipped; otherwise only each entry's registration is passed on.
        event.consume()?.let { list ->
            fragment.registerViewModel.findDeviceName(fragment.statusText, ArrayList(list.map { it.registration }))
        }
    }
}
