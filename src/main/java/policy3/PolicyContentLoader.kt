/*
 * Loads one policy for the given email, converts it to PolicyDetails, fills the template
 * placeholders in its body and publishes the result on the view model's policies LiveData. A
 * loading state is posted first, then one final resource. That resource carries the substituted
 * body, or is posted unchanged when there is no body.
 */
package policy3

import app.avatar.DefaultShell
import com.pelrotix.halo.domain.policies.PoliciesViewModel
import dates.DateFormatter
import app.util2.Resource
import app.util2.map
import org.joda.time.DateTimeZone
import policy.PolicyDetails

class PolicyContentLoader(
    private val viewModel: PoliciesViewModel,
    private val email: String
) {
    /** The form the policies screen launches: [load]. */
    suspend operator fun invoke() = load()

    suspend fun load() {
        viewModel.policies.postValue(Resource.loading())

        // The fetched resource is mapped with its status kept. Version and body come from the
        // current field and are null when it is missing.
        val policies = viewModel.policyRepository.fetchProfileDetails(
            email,
            DefaultShell().also { defaultShell ->
                defaultShell.setText(defaultShell.text + "current,")
            }
        ).map {
            it?.run {
                PolicyDetails(
                    name = name,
                    slug = slug,
                    description = description,
                    implementedAt = implementedAt?.let {
                        // Implementation dates are parsed in UTC.
                        DateFormatter.parseDateTime(it, null, DateTimeZone.UTC, 1)
                    },
                    version = current?.version,
                    body = current?.body
                )
            }
        }

        // Null when the fetch gave no data or the policy has no body, and in that case
        // substitution is skipped.
        val formatted = policies.data?.body?.let {
            val params = mapOf(
                "{{organization}}" to "Example Company",
                "{{home_url}}" to "https://company.example",
                "{{privacy_url}}" to "https://company.example/privacy-policy",
                "{{email}}" to "contact@company.example",
                "{{phone}}" to "800-555-0100",
                "{{address}}" to "100 Main Street, Springfield, ST 00000",
                "{{ccpa_url}}" to "https://company.example/california-consumer-privacy-act",
                "{{conduct_code_contributor_main}}" to "www.contributor-covenant.org/version/1/4/code-of-conduct",
                "{{conduct_code_contributor_faq}}" to "www.contributor-covenant.org/faq",
            )

            it.mapNotNull(mapper = params)
        }

        viewModel.policies.postValue(if (formatted != null) {
            // Rebuilds the details with every field copied except the body, which takes the
            // substituted text.
            policies.map {
                it?.run {
                    PolicyDetails(
                        name = name,
                        slug = slug,
                        description = description,
                        implementedAt = implementedAt,
                        version = version,
                        body = formatted
                    )
                }
            }
        } else {
            policies
        })
    }

    // Replaces every placeholder key with its value
    private fun String.mapNotNull(mapper: Map<String, String>): String {
        // Each pair is applied in map order with a case-sensitive replace, so placeholders not in
        // the map stay as written. For example, a body that contains {{phone}} twice gets both
        // occurrences replaced.
        var mapped = this

        mapper.forEach {
            mapped = mapped.replace(it.key, it.value, false)
        }

        return mapped
    }
}
