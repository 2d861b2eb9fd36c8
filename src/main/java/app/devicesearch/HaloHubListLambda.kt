/*
 * Builds HALOHUB search results for DeviceConnectAddFragment from one batch of scanned devices.
 * The hardware id comes from each device's latest advertisement name, and devices without one are
 * dropped. The list then replaces deviceList's contents and the spinner is hidden.
 */
package app.devicesearch

import android.view.View
import app.device.DeviceComplete
import com.pelrotix.WDAL.devices.haloHub.HaloHub
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import app.notifications.OnceValue
import ble.OBAdvertisementData

class HaloHubListLambda(
    private val fragment: DeviceConnectAddFragment,
) : Function1<OnceValue<List<PelrotixDevice>>, Unit> {
    override fun invoke(oncer: OnceValue<List<PelrotixDevice>>) {
        // A value that was already consumed is ignored, so one batch is shown only once.
        val list = oncer.consume() ?: return
        val devices: List<DeviceComplete> = buildList {
            // Every entry must be a HaloHub; any other type throws ClassCastException.
            list.forEach { device: PelrotixDevice ->
                    val value = (device as HaloHub).latestAdvData.value as OBAdvertisementData?
                    val list1 = value?.deviceName?.split("-")
                    // The id is the text between the first and second hyphen. For example,
                    // "HUB-a1b2c3d4e5f6a7-x" gives "a1b2c3d4e5f6a7". A name with no hyphen gives
                    // "" and is skipped.
                    val hardwareId = list1?.getOrNull(1) ?: ""
                    if (hardwareId.isNotEmpty()) {
                        add(
                            DeviceComplete(
                                id = "1",
                                modelNumber = hardwareId.take(12).uppercase(),
                                name = "HALOHUB",
                                description = "",
                                registrable = false,
                                serialized = false,
                                mutable = false,
                                requireRegistrationDetails = false,
                                manufacturer = null,
                                type = fragment.pendingDevice?.type,
                                variants = null,
                                categories = null,
                                connectivityMode = null,
                                family = null,
                                removable = false
                            )
                        )
                    }
                }
        }
        with(fragment.viewBinding) {
            deviceList.submitList(devices)
            progress.visibility = View.INVISIBLE
            searchResultsText.visibility = View.VISIBLE
        }
    }
}
