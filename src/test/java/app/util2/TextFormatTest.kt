/*
 * Checks the text helpers for capitalizing, initials, joining, addresses, durations and decimal
 * rounding. The duration expectations are built from the same string resources that Robolectric
 * supplies, so they hold whatever those strings say.
 */
package app.util2

import android.app.Application
import app.search.model.Contact
import com.pelrotix.halo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Robolectric for formatDuration's string resources. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextFormatTest {

    @Test
    fun initialsTakeFirstLettersAndCapitalizeTheFirst() {
        assertEquals("Ada", "ada".capitalize())
        assertEquals("", "".capitalize())
        // Only the first initial is capitalized, so ada and lovelace give Al.
        assertEquals("Al", makeInitials("ada", "lovelace"))
        assertEquals("S", makeInitials(null, "smith"))
        assertEquals("", makeInitials(null, ""))
    }

    @Test
    fun joinNonEmptySkipsNullsAndEmptyText() {
        // Non-strings such as 3 are kept as text. Only null and empty entries drop out.
        assertEquals("a, 3", listOf("a", null, "", 3).joinNonEmpty(", "))
    }

    @Test
    fun addressSkipsMissingParts() {
        // The number comes before the street, and city and state share one part after a comma.
        assertEquals("12 Main St, Springfield IL", formatAddress(arrayListOf<Any?>(Contact("Main St", Contact.Address("12", "Springfield", "IL")))))
        assertEquals("Main St, IL", formatAddress(arrayListOf<Any?>(Contact("Main St", Contact.Address(null, null, "IL")))))
        assertEquals("Main St", formatAddress(arrayListOf<Any?>(Contact("Main St", null))))
    }

    @Test
    fun roundingIsHalfUpFromTheDecimalText() {
        // The double 2.675 is stored slightly below 2.675, so rounding its binary value would give
        // 2.67. The expected 2.68 shows rounding works from the decimal text.
        assertEquals("2.68", 2.675.roundToString(2))
        assertEquals("3", 2.5.roundToString(0))
    }

    @Test
    fun durationSplitsMinutesIntoHoursAndMinutes() {
        val resources = RuntimeEnvironment.getApplication().resources
        assertEquals(resources.getString(R.string.placeholder_dash), formatDuration(resources, 0))
        assertEquals(resources.getString(R.string.time_min_format, 45), formatDuration(resources, 45))
        assertEquals(resources.getString(R.string.time_hour_format, 2), formatDuration(resources, 120))
        // 135 minutes splits into 2 hours and 15 minutes.
        assertEquals(resources.getString(R.string.time_hour_min_format, 2, 15), formatDuration(resources, 135))
    }
}
