/*
 * Checks StateTokenValidator against tokens built as Base64 of a prefix, a dot, and the Base64 of
 * the issue time in milliseconds.
 */
package app.util2

import java.util.Base64
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StateTokenValidatorTest {

    private fun token(prefix: String, millis: Long): String {
        val encoder = Base64.getEncoder()
        return encoder.encodeToString("$prefix.${encoder.encodeToString(millis.toString().toByteArray())}".toByteArray())
    }

    @Test
    fun tokenMustBeFromAndroidAndAtMostThreeMinutesOld() {
        val now = System.currentTimeMillis()
        assertTrue(StateTokenValidator.validate(token("Android", now - 1_000)))
        // 181 seconds is just past the three-minute limit of 180,000 ms.
        assertFalse(StateTokenValidator.validate(token("Android", now - 181_000)))
        assertFalse(StateTokenValidator.validate(token("iOS", now - 1_000)))
    }
}
