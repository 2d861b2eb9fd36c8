/*
 * Callback that asks the channels view model to request channels for the captured query.
 */
package app.injection.fragments

import com.pelrotix.halo.ui.utilities.dormebex.ProvidersFragment

class SelectProviderLambda(val fragment: ProvidersFragment, val query: String) : Function0<Unit> {
    override fun invoke() {
        fragment.channelsViewModel.requestChannels(query)
    }
}
