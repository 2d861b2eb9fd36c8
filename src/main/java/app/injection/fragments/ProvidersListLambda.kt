/*
 * Fills the providers list once a provider load succeeds; loading and error states are ignored
 * here.
 */
package app.injection.fragments

import android.view.View
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.ui.utilities.dormebex.ProvidersFragment
import providers.ProviderType

class ProvidersListLambda(val fragment: ProvidersFragment) : Function1<Resource<ProviderType?>, Unit> {
    override fun invoke(it: Resource<ProviderType?>) {
        if (it.status == LoadState.SUCCESS) {
            // A null result or missing providers becomes an empty list, so the adapter is cleared
            // rather than left holding old rows.
            val list = it.data?.providers?.data ?: emptyList()
            fragment.providerAdapter.submitList(list)
            fragment.binding.lsProvidersLoading.visibility = View.GONE
        }
    }
}
