/*
 * Reacts to connection-state changes for the providers screen: only CONNECTED does anything,
 * starting a channel subscription for the query when none is pending and then observing channel
 * data.
 */
package app.injection.fragments

import com.pelrotix.halo.ui.utilities.dormebex.ProvidersFragment
import mqtt.ConnectionState

class ConnectionStateLambda(val fragment: ProvidersFragment, val query: String) : Function1<ConnectionState?, Unit> {
    override fun invoke(state: ConnectionState?) {
        when (state) {
            ConnectionState.CONNECTED -> {
                // A non-null searchJob skips a second subscription, but both branches still attach
                // channel observation.
                if (fragment.channelsViewModel.searchJob == null) {
                    fragment.channelsViewModel.subscribeChannels(
                        SelectProviderLambda(fragment, query),
                        query
                    )
                    fragment.observeChannelData()
                } else {
                    fragment.observeChannelData()
                }
            }

            else -> {}
        }
    }
}
