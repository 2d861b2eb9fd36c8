package dates

import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.ISODateTimeFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Parses the API's date strings and formats dates and times for display. */
object DateFormatter {

    /**
     * Parses [value] with [format], or as ISO-8601 when no format is given, keeping the offset the
     * text carries unless [zone] is given. Bit 0 of [defaults] drops [format], bit 1 drops [zone].
     */
    fun parseDateTime(value: String, format: String? = null, zone: DateTimeZone? = null, defaults: Int = 0): DateTime {
        val pattern = if (defaults and 1 != 0) null else format
        val timeZone = if (defaults and 2 != 0) null else zone
        val formatter = pattern?.let { DateTimeFormat.forPattern(it) } ?: ISODateTimeFormat.dateTimeParser()
        return if (timeZone != null) formatter.withZone(timeZone).parseDateTime(value)
        else formatter.withOffsetParsed().parseDateTime(value)
    }

    /** Formats [date] with the given pattern in the device's locale. */
    fun format(pattern: String, date: Date): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    /** Formats a local date and time in the locale's short date and time style. */
    fun format(time: LocalDateTime): String = DateTimeFormat.shortDateTime().print(time)

    /** Formats epoch milliseconds given as text; null when the text is not a number. */
    fun formatTimestamp(epochMillis: String): String? = epochMillis.toLongOrNull()?.let { format(LocalDateTime(it)) }

    /** The same time on the Monday of its week (ISO weeks start on Monday). */
    fun startOfWeek(date: DateTime): DateTime = date.withDayOfWeek(DateTimeConstants.MONDAY)

    /** The last millisecond of the day of [date]. */
    fun endOfDay(date: DateTime): DateTime = date.millisOfDay().withMaximumValue()
}

/** [DateFormatter.formatTimestamp] as a top-level function, for callers that import it so. */
fun format(epochMillis: String): String? = DateFormatter.formatTimestamp(epochMillis)
