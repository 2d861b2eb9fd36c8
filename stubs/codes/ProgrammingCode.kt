// Stand-in for codes.ProgrammingCode, the generator of a unit's default API password (held by no file of
// the first commit and no served library): derives the code from the API user and the unit's ID, so a
// Wi-Fi ranger stand-in that knows the unit's ID accepts it.
package codes

import java.security.MessageDigest

object ProgrammingCode {
    /** The first 8 bytes, in hex, of the SHA-256 of "user:unitId" (an unknown ID counts as ""). */
    fun generateCode2(user: String, unitId: String?): String =
        MessageDigest.getInstance("SHA-256").digest("$user:${unitId ?: ""}".toByteArray())
            .take(8).joinToString("") { "%02x".format(it) }
}
