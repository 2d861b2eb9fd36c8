/*
 * Turns a one-shot list of dash-separated strings into device entries, hands them to the
 * fragment's device selector and then swaps the progress bar for the list. Each item is split on
 * "-": the text before the first dash fills one field, and the text after it, uppercased, fills
 * two others.
 */
package app.devicesearch

import android.view.View
import app.device.DeviceComplete
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import app.notifications.OnceValue
import java.util.Locale

internal class DeviceListBuilder2(
    private val fragment: DeviceConnectAddFragment
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // When consume() yields null, nothing is built and the views stay as they are.
        val items = (value as OnceValue<*>).consume() as List<String>? ?: return
        val deviceList = ArrayList<DeviceComplete>()
        for (item in items) {
            val parts = item.split(
                *arrayOf("-"),
                ignoreCase = false,
                limit = 0
            )
            // Each item needs at least one dash, or index 1 is out of range. For "ab-cd-ef" the
            // split gives [ab, cd, ef], so this field and lastPart are "CD" and secondPart is
            // "ab".
            val firstPart = parts[1].uppercase(Locale.ROOT)
            val secondPart = item.split(
                *arrayOf("-"),
                ignoreCase = false,
                limit = 0
            )[0] ?: fragment.deviceFamilyName
            val lastPart = item.split(
                *arrayOf("-"),
                ignoreCase = false,
                limit = 0
            )[1].uppercase(Locale.ROOT)
            val pendingDevice = fragment.pendingDevice
            // Every entry gets the type of the fragment's pending device, or null when no device
            // is pending.
            val deviceType = pendingDevice?.type
            deviceList.add(
                DeviceComplete(
                    "1",
                    firstPart,
                    secondPart,
                    lastPart,
                    false,
                    false,
                    false,
                    false,
                    null,
                    deviceType,
                    null,
                    null,
                    null,
                    null,
                    false
                )
            )
        }
        val binding = fragment.viewBinding
        // The progress bar becomes INVISIBLE, not GONE, so it keeps its space in the layout.
        binding.deviceSelector.setDevices(deviceList)
        binding.progressBar.visibility = View.INVISIBLE
        binding.recyclerView.visibility = View.VISIBLE
    }
}
