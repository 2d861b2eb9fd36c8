/*
 * Navigates up from the search screen when the state equals ConnectionState.disconnected. All
 * other states are ignored.
 */
package app.fensario.callbacks

import ble.ConnectionState
import com.pelrotix.halo.ui.fensario.FensarioSearchFragment

internal class SearchDisconnectLambda(private val fragment: FensarioSearchFragment) : Function1<Any?, Unit> {
    override fun invoke(state: Any?) {
        if (state == ConnectionState.disconnected) {
            fragment.lazyHost.value.navigateUp()
        }
    }
}
