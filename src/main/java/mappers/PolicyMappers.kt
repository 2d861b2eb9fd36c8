package mappers

import app.policy.PolicyAcceptance
import org.joda.time.DateTime
import policy.domain.PolicyAcceptanceDomain

object PolicyMappers {
    /** The accepted policy for the screens; its ISO-8601 dates are parsed, an absent one stays null. */
    fun toPolicyAcceptance(domain: PolicyAcceptanceDomain) = with(domain) {
        PolicyAcceptance(
            id, accepted, acceptedAt?.let(DateTime::parse), name, implementedAt?.let(DateTime::parse), version, body
        )
    }
}
