/*
 * Maps a possibly null LinkedAccountEntity to a LinkedAccountDomain by copying id, type and
 * username, and returns null for null input. linkAccount applies it to its result.
 */
package app.integrations.linking

import linkedaccount.LinkedAccountEntity
import linkedaccounts.LinkedAccountDomain

object NullableLinkedAccountMapper : (LinkedAccountEntity?) -> LinkedAccountDomain? {
    override fun invoke(input: LinkedAccountEntity?): LinkedAccountDomain? {
        return input?.let {
            LinkedAccountDomain(
                id = it.id,
                type = it.type,
                username = it.username
            )
        }
    }
}
