/*
 * Turns one batch of scanned devices into search results for DeviceConnectAddFragment. Each
 * device's latest advertisement name gives a hardware id, and devices without one are skipped. The
 * rest become FENSARIO rows carrying the pending device's type, which replace what deviceList
 * shows while the spinner is hidden.
 */
package app.devicesearch

import android.view.View
import app.device.DeviceComplete
import com.pelrotix.WDAL.devices.fensario.Fensario
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import app.notifications.OnceValue
import ble.OBAdvertisementData

class FensarioListLambda(
    private val fragment: DeviceConnectAddFragment,
) : Function1<OnceValue<List<PelrotixDevice>>, Unit> {
    override fun invoke(oncer: OnceValue<List<PelrotixDevice>>) {
        // A value that was already consumed returns early and leaves the list and spinner
        // unchanged.
        val list: List<PelrotixDevice> = oncer.consume() ?: return
        val travlers: List<DeviceComplete> = buildList {
            // Each entry must be a Fensario. The name is split on spaces and the second word is
            // used as it is, so "FENSARIO X9Y8" gives "X9Y8".
            list.forEach { device: PelrotixDevice ->
                    val value = (device as Fensario).latestAdvData.value as OBAdvertisementData?
                    val selected = value?.deviceName?.split(" ")
                    // A missing advertisement, a missing name or a name with no space all give an
                    // empty id, so that device is left out.
                    val hwd: String = selected?.getOrNull(1) ?: ""
                    if (hwd.isNotEmpty()) {
                        // Every row gets id "1", so DeviceDiffCallback sees all rows as the same
                        // item and tells them apart only by content.
                        add(
                            DeviceComplete(
                                id = "1",
                                modelNumber = hwd,
                                name = "FENSARIO",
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
            // An empty batch still submits an empty list and shows the results text.
            deviceList.submitList(travlers)
            progress.visibility = View.INVISIBLE
            searchResultsText.visibility = View.VISIBLE
        }
    }
}
