package device2

import android.content.Context
import com.pelrotix.halo.R

enum class AlertSound(
    val rawValue: String
) {
    Chirp("Chirp"),
    Continuous("Continuous"),
    Silent("Silent");

    /** The plain name, for lists drawn where no context is at hand (the localised one is getTitle). */
    val title: String get() = rawValue

    /** The string resource of this sound's title (what getTitle reads). */
    val titleRes: Int get() = when (this) {
        Chirp -> R.string.device_alert_alert_sound_chirp
        Continuous -> R.string.device_alert_alert_sound_continuous
        Silent -> R.string.device_alert_alert_sound_silent
    }

    fun getTitle(context: Context): String = when(this) {
        Chirp -> context.getString(R.string.device_alert_alert_sound_chirp)
        Continuous -> context.getString(R.string.device_alert_alert_sound_continuous)
        Silent -> context.getString(R.string.device_alert_alert_sound_silent)
    }

    /**
     * Ids run opposite to declaration order: Chirp 2, Continuous 1, Silent 0, so never derive them
     * from ordinal.
     */
    fun getAlertSoundId(context: Context): Int {

        return when(this) {
            Chirp -> 2
            Continuous -> 1
            Silent -> 0
        }
    }

    companion object
}
