package terms

import com.pelrotix.halo.domain.terms.TermsViewModel
import app.util2.Resource
import app.util2.ResourceUtils

suspend fun loadTerms(viewModel: TermsViewModel) {
    // Loading is published first so observers see a pending state until the acceptance lookup
    // returns.
    viewModel.acceptState.value = Resource.loading()
    val auth = viewModel.authStorage.getAuth()
    val tk = auth.token ?: ""
    viewModel.acceptState.value = viewModel.policyRepository.getAcceptance(
        token = tk,
        scopeKey = "terms-of-use",
    ).let { ResourceUtils.map(it, TermsMapper) }
}
