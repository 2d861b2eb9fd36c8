/*
 * Fetches the same terms-of-use policy and publishes it on acceptState through TermsMapper, after
 * a loading state. Template tokens in the body stay unfilled.
 */
package terms

import com.pelrotix.halo.domain.terms.TermsViewModel
import app.util2.Resource
import app.util2.ResourceUtils

suspend fun loadTerms(viewModel: TermsViewModel) {
    viewModel.acceptState.value = Resource.loading()
    val auth = viewModel.authStorage.getUserProfile()
    val tk = auth.id ?: ""
    viewModel.acceptState.value = viewModel.policyRepository.refreshProfile(
        alias = tk,
        slug = "terms-of-use",
    ).let { ResourceUtils.map(it, TermsMapper) }
}
