/*
 * Maps a possibly null LinkedAccountUrlEntity to a LinkedAccountUrlDomain that carries only its
 * url, and returns null for null input. getSkillUrl applies it to its result.
 */
package app.integrations.linking

import linkedaccount.LinkedAccountUrlEntity
import linkedaccounts.LinkedAccountUrlDomain

object NullableSkillUrlMapper : (LinkedAccountUrlEntity?) -> LinkedAccountUrlDomain? {
    override fun invoke(input: LinkedAccountUrlEntity?): LinkedAccountUrlDomain? {
        return input?.let {
            LinkedAccountUrlDomain(
                url = it.url
            )
        }
    }
}
