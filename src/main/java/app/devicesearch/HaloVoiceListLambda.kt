/*
 * Builds RVHALO search results from a list of HaloVoice devices, reading each id from the device's
 * name rather than its advertisement. It takes a plain list, not a one-shot value, so every call
 * refreshes deviceList.
 */
package app.devicesearch

import android.view.View
import app.device.DeviceComplete
import com.pelrotix.WDAL.devices.haloVoice.HaloVoice
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment

class HaloVoiceListLambda(
    private val fragment: DeviceConnectAddFragment,
) : Function1<List<PelrotixDevice>, Unit> {
    override fun invoke(list: List<PelrotixDevice>) {
        val devices: List<DeviceComplete> = buildList {
            // Any entry that is not a HaloVoice throws. A name without a hyphen skips that device,
            // and "HALO-1234-B" gives "1234".
            list.forEach { device: PelrotixDevice ->
                    val hardwareId = (device as HaloVoice).name.split("-").getOrNull(1) ?: return@forEach
                    // All rows share id "1", so the diff tells them apart by content alone.
                    add(
                        DeviceComplete(
                            id = "1",
                            modelNumber = hardwareId,
                            name = "RVHALO",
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
        with(fragment.viewBinding) {
            deviceList.submitList(devices)
            progress.visibility = View.INVISIBLE
            searchResultsText.visibility = View.VISIBLE
        }
    }
}
