package finder.callbacks

import com.pelrotix.halo.ui.utilities.finders.FinderFragment
import mqtt.ConnectionState

/**
 * Once connected, subscribes to the channels for the query if that has not happened yet.
 */
class ConnectionStateHandler(
    private val fragment: FinderFragment,
    private val query: String
) : Function1<ConnectionState?, Unit> {
    override fun invoke(connectionState: ConnectionState?) {
        // The null searchJob check stops a repeated connected emission from subscribing twice.
        if (connectionState == ConnectionState.CONNECTED && fragment.channelsViewModel.searchJob == null) {
            fragment.channelsViewModel.subscribeChannels(
                { fragment.channelsViewModel.requestChannels(query) },
                query
            )
        }

        if (connectionState == ConnectionState.CONNECTED) {
            // Channel status is observed on every connected emission, even when already
            // subscribed.
            fragment.observeChannelStatus()
        }
    }
}
