/*
 * Enriches each primary dashboard registration with status data chosen by its device type. It
 * starts one async load per item in the given scope and waits for all of them. The results replace
 * primaryDevices, and then a preference-filtered copy replaces secondaryDevices. With refresh set,
 * only satellite registrations are reloaded, from cached status, and every other type passes
 * through unchanged.
 */
package app.dashboard

import app.device.DeviceType2
import app.notifications.OnceValue
import com.pelrotix.halo.domain.dashboard.DashboardViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class RefreshRegistrations(private val viewModel: DashboardViewModel, private val refresh: Boolean) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val temp = viewModel.primaryDevices.value?.value
        // If primaryDevices or its wrapper holds no value, nothing is loaded and neither stream is
        // touched.
        temp?.let {
            val list = it.map { dashboardRegistration ->
                scope.async {
                    // A registration with no variant, device or type resolves to a null id and
                    // falls to the else branch, so it is returned as is.
                    when (dashboardRegistration.registration.variant?.device?.type?.id) {
                        DeviceType2.SATELLITE_STARLINK.typeId ->
                            if (refresh) {
                                viewModel.loadCachedStarlinkStatus(dashboardRegistration)
                            } else {
                                viewModel.loadStarlinkStatus(dashboardRegistration)
                            }
                        DeviceType2.LEAK.typeId ->
                            if (refresh) {
                                dashboardRegistration
                            } else {
                                viewModel.loadStatusLabel(dashboardRegistration)
                            }
                        DeviceType2.DOOR.typeId ->
                            if (refresh) {
                                dashboardRegistration
                            } else {
                                viewModel.loadModeLabel(dashboardRegistration)
                            }
                        DeviceType2.MOTION.typeId ->
                            if (refresh) {
                                dashboardRegistration
                            } else {
                                viewModel.loadConnectionLabel(dashboardRegistration)
                            }
                        DeviceType2.TEMPERATURE_HUMIDITY.typeId ->
                            if (refresh) {
                                dashboardRegistration
                            } else {
                                viewModel.loadEnvironment(dashboardRegistration)
                            }
                        DeviceType2.CONNECT.typeId ->
                            if (refresh) {
                                dashboardRegistration
                            } else {
                                viewModel.loadDishStatus(dashboardRegistration)
                            }
                        else -> dashboardRegistration
                    }
                }
            }
            // awaitAll keeps the order of list, so the stored order matches the original one. If
            // any load throws, awaitAll throws and neither stream is updated.
            val results = list.awaitAll()
            viewModel.primaryDevices.value = OnceValue(results)
            // The filter runs on this round's freshly loaded results.
            val filtered = viewModel.filterDevicesByPreferences(results)
            viewModel.secondaryDevices.value = OnceValue(filtered)
        }
    }
}
