package datetime

import org.joda.time.DateTime

object DateTimeHelper {
    /** The instant in milliseconds since the epoch. */
    fun millisOf(dateTime: DateTime): Long = dateTime.millis
}
