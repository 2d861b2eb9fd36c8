/*
 * Checks a speed limit's shown text. Kilometres per hour are shown as given, and with the miles
 * unit 100 comes out as 60. MUTCD signs put the number into the max_speed string, while Vienna
 * signs show it bare.
 */
package app.legacy

import android.app.Application
import com.mapbox.navigator.SpeedLimitSign
import com.mapbox.navigator.SpeedLimitUnit
import com.pelrotix.halo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SpeedLimitFormatterTest {

    private val context = RuntimeEnvironment.getApplication()
    private val formatter = SpeedLimitFormatter(context)

    /**
     * Each case builds an update that carries the formatter itself, then turns it into text
     * through transform.
     */
    private fun format(speed: Int, unit: SpeedLimitUnit, sign: SpeedLimitSign) =
        formatter.transform(SpeedLimitUpdate(speed, unit, sign, formatter))

    @Test
    fun milesAreRoundedToTheNearestFiveAndMutcdSignsUseTheMaxSpeedText() {
        assertEquals("80", format(80, SpeedLimitUnit.KILOMETRES_PER_HOUR, SpeedLimitSign.VIENNA))
        assertEquals("60", format(100, SpeedLimitUnit.MILES_PER_HOUR, SpeedLimitSign.VIENNA))
        // The expected text is built from the same string resource, so the check holds in any
        // locale the resources resolve to.
        assertEquals(context.getString(R.string.max_speed, 80), format(80, SpeedLimitUnit.KILOMETRES_PER_HOUR, SpeedLimitSign.MUTCD))
        assertEquals(context.getString(R.string.max_speed, 60), format(100, SpeedLimitUnit.MILES_PER_HOUR, SpeedLimitSign.MUTCD))
    }
}
