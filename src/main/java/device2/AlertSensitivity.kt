/*
 * Two alert sensitivity levels, each with a raw string, localized title and numeric id.
 */
package device2

import android.content.Context
import com.pelrotix.halo.R

enum class AlertSensitivity(val rawValue: String) {
    /**
     * The raw value is "Normal", not the constant's name, matching its title resource.
     */
    Medium("Normal"),
    Low("Low");

    /** The string resource of this sensitivity's title (what getTitle reads). */
    val titleRes: Int get() = when (this) {
        Low -> R.string.device_alert_alert_low
        Medium -> R.string.device_alert_alert_normal
    }

    fun getTitle(context: Context): String = when(this) {
        Low -> context.getString(R.string.device_alert_alert_low)
        Medium -> context.getString(R.string.device_alert_alert_normal)
    }

    fun getAlertSensitivityId(context: Context): Int {

        return when(this) {
            // Ids are not consecutive: Low maps to 2 and Medium to 0.
            Low -> 2
            Medium -> 0
        }
        
    }

    companion object
}
