/*
 * Converts a non-null LinkedAccountEntity into a LinkedAccountDomain by copying id, type and
 * username. getIntegrations passes it to mapNotNull.
 */
package app.integrations.linking

import linkedaccount.LinkedAccountEntity
import linkedaccounts.LinkedAccountDomain

object LinkedAccountMapper : (LinkedAccountEntity) -> LinkedAccountDomain {
    override fun invoke(input: LinkedAccountEntity): LinkedAccountDomain =
        LinkedAccountDomain(
            id = input.id,
            type = input.type,
            username = input.username
        )
}
