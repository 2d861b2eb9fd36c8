/*
 * Fetches the terms-of-use policy for the current user and converts it with TermsBodyMapper. It
 * fills the body's {{...}} template tokens with fixed organization values, then publishes the
 * result on termsState after a loading state.
 */
package terms

import app.policy.PolicyAcceptance
import com.pelrotix.halo.domain.terms.TermsViewModel
import app.util2.Resource
import app.util2.ResourceUtils

suspend fun fillTermsPlaceholders(viewModel: TermsViewModel) {
    viewModel.termsState.value = Resource.loading()
    val auth = viewModel.authStorage.getUserProfile()
    // A profile without an id still sends the request, with an empty alias.
    val tk = auth.id ?: ""
    viewModel.termsState.value = viewModel.policyRepository.refreshProfile(
        alias = tk,
        slug = "terms-of-use",
    ).let { resp ->
        ResourceUtils.map(resource = resp, mapper = TermsBodyMapper).let { mapper ->
            val mp = mapper.data
            // This is a var because each replacement reassigns it. Since the forEach lambda
            // captures it, smart casting is lost, hence the b?. calls.
            var b = mp?.body

            // Substitute the template placeholders in the policy body
            if (b != null) {
                // buildMap keeps insertion order, and String.replace swaps every literal
                // occurrence of a token, not a regex match.
                buildMap {
                    put("{{organization}}", "Acme Corp")
                    put("{{home_url}}", "https://acme.example")
                    put("{{privacy_url}}", "https://acme.example/privacy-policy")
                    put("{{email}}", "support@acme.example")
                    put("{{phone}}", "555-010-0199")
                    put("{{address}}", "1 Sample Road Anytown, XX 00000")
                }.forEach { (placeHolder, value) ->
                    b = b?.replace(
                        placeHolder,
                        value,
                    )
                }
            }

            // A null body publishes the mapped resource untouched. Otherwise a copy is built with
            // the substituted body, and every other field is carried over.
            b?.let { b ->
                ResourceUtils.map(
                    resource = mapper,
                    mapper = {
                        if (it == null) {
                            null
                        } else {
                            PolicyAcceptance(
                                id = it.id,
                                accepted = it.accepted,
                                acceptedAt = it.acceptedAt,
                                name = it.name,
                                implementedAt = it.implementedAt,
                                version = it.version,
                                body = b
                            )
                        }
                    })
            } ?: mapper
        }
    }
}
