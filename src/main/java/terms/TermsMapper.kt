/*
 * Same conversion as TermsBodyMapper, used by loadTerms: null yields null, and anything else goes
 * through PolicyMappers.
 */
package terms

import app.policy.PolicyAcceptance
import mappers.PolicyMappers
import policy.domain.PolicyAcceptanceDomain

internal object TermsMapper : Function1<PolicyAcceptanceDomain?, PolicyAcceptance?> {
    override fun invoke(it: PolicyAcceptanceDomain?): PolicyAcceptance? {
        return it?.let {
            PolicyMappers.toPolicyAcceptance(it)
        }
    }
}
