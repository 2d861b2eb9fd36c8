package clock

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * @param timeProvider source of the current time.
 */
class DefaultTimeFormatter(timeProvider: Clock) : TimeFormatter {

    private companion object {
        /**
         * A fixed English locale keeps output independent of the device; Z prints a numeric offset
         * like +0000.
         */
        private val FORMATTER =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", java.util.Locale.ENGLISH)
    }
}
