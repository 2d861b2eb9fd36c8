package app.fensario.callbacks

import com.pelrotix.WDAL.devices.fensario.types.enums.FensarioNetworkState
import com.pelrotix.halo.ui.fensario.TravNetworkDetailsFragment

/** Observer for network state changes that updates the associated UI label. */
class NetworkStateObserver(
    private val fragment: TravNetworkDetailsFragment,
) : (FensarioNetworkState) -> Unit {

    override fun invoke(state: FensarioNetworkState) {
        with(fragment) {
            // Shows the raw enum constant name, so renaming a constant changes the on-screen text.
            binding.tvNetworkState.text = state.name
        }
    }
}
