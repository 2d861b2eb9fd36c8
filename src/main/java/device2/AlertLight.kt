package device2

import android.content.Context
import com.pelrotix.halo.R

enum class AlertLight(
    val rawValue: String
) {
    Blink("Blink"),
    None("None");

    /** The plain name, for lists drawn where no context is at hand (the localised one is getTitle). */
    val title: String get() = rawValue

    /** The string resource of this light's title (what getTitle reads). */
    val titleRes: Int get() = when (this) {
        Blink -> R.string.device_alert_alert_light_blink
        None -> R.string.device_alert_alert_light_none
    }

    fun getTitle(context: Context): String = when(this) {
        Blink -> context.getString(R.string.device_alert_alert_light_blink)
        None -> context.getString(R.string.device_alert_alert_light_none)
    }

    /**
     * Ids run opposite to ordinal: Blink is 1, None is 0; reordering entries changes nothing.
     */
    fun getAlertLightId(context: Context): Int {

        return when(this) {
            Blink -> 1
            None -> 0
        }
    }

    companion object
}
