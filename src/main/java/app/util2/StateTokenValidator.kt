package app.util2

import java.util.Base64
import kotlin.text.Charsets

/**
 * Validates a state token.
 *
 * The state token is a Base64-encoded string of the form:
 * ```
 * Android.<Base64-encoded epoch millis>
 * ```
 *
 * Validation succeeds when:
 * - The decoded prefix is exactly `"Android"`.
 * - The elapsed time since the token timestamp is ≤ 3 minutes (3 × 60,000 ms).
 *
 * @param state The Base64 state token.
 * @return `true` if the token has the expected prefix and is not expired; `false` otherwise.
 */
object StateTokenValidator {

    fun validate(state: String): Boolean {
        try {
            //Decode Base64 and split "Android.<timestamp>"
            val decodedPartitions = String(Base64.getDecoder().decode(state), Charsets.UTF_8).split('.')
            if (decodedPartitions[0] != "Android") {
                return false
            }
            // Decode Base64 timestamp and check for expiration
            val timestamp = String(Base64.getDecoder().decode(decodedPartitions[1])).toLong()
            return System.currentTimeMillis() - timestamp <= 180000
        } catch (e: IllegalArgumentException) {
            return false
        } catch (e: IndexOutOfBoundsException) {
            return false
        }
    }
}
