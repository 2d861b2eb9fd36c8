/*
 * Renders a DeviceStatus on the device screen. Active versus every other status picks the label
 * and the color of the status background and bar. The last-updated text gets the current local
 * time, and the refresh indicator follows whether the status is Online.
 */
package app.device.ui

import androidx.core.content.res.ResourcesCompat
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.device.DeviceStatus
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

class DeviceStatusBinder(private val fragment: BaseDeviceFragment) :
    (DeviceStatus) -> Unit {
    override fun invoke(status: DeviceStatus) {
        val formatter = DateTimeFormat
            .forPattern(fragment.getString(R.string.device_last_updated_time_format))
        fragment.binding.apply {
            // colorFilter only means "is Active", so every other status, Online included, shows
            // "Inactive" in brand_accent.
            val colorFilter = status == DeviceStatus.Active
            statusText.text = if (colorFilter) "Active" else "Inactive"
            val colorRes =
                if (colorFilter) R.color.brand_primary_30 else R.color.brand_accent
            val color = ResourcesCompat.getColor(fragment.resources, colorRes, fragment.requireContext().theme)
            statusBackground.setBackgroundColor(color)
            statusBar.setBackgroundColor(color)
            // The timestamp is the moment this binder runs, not a time carried by the status. It
            // is formatted with the pattern from device_last_updated_time_format.
            val date = formatter.print(LocalDateTime())
            lastUpdated.text = date
            // Refreshing is tested against Online, separately from Active, so an Online status
            // shows "Inactive" while refreshing.
            fragment.setRefreshing(status == DeviceStatus.Online)
        }
    }
}
