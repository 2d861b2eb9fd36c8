/*
 * Decides what ConnectHomeFragment shows after a Resource loads, and acts only while the
 * fragment's isTreasuryLoading flag is set. SUCCESS with data equal to true launches work on the
 * home view model's scope (a refresh signal when the network-available flow is false, a
 * connect-data load otherwise) and then calls showDeviceUnreachable. SUCCESS with any other data,
 * including null, or ERROR shows the disconnected state, and other statuses are ignored.
 */
package app.ui.callbacks

import androidx.lifecycle.viewModelScope
import app.connect.home.LoadConnectDataLambda
import app.connect.home.refreshSignal
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import kotlinx.coroutines.launch
import app.util2.LoadState
import app.util2.Resource

/**
 * (Object) -> Unit callback handling the result of loading connect data.
 */
class ConnectHomeResultHandler(
    val fragment: ConnectHomeFragment,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // Anything other than a non-null Resource makes this cast throw.
        val resource = p1 as Resource<*>
        val isLoading = fragment.isTreasuryLoading
        if (!isLoading) return
        when (resource.status) {
            LoadState.SUCCESS -> {
                val deviceReachable = resource.data == true
                if (deviceReachable && !fragment.networkStatusListener.networkAvailableFlow.value) {
                    val model = fragment.getHomeViewModel()
                    val scope = model.viewModelScope
                    scope.launch { model.refreshSignal() }
                    fragment.showDeviceUnreachable()
                } else if (deviceReachable) {
                    val model = fragment.getHomeViewModel()
                    val scope = model.viewModelScope
                    scope.launch { LoadConnectDataLambda(model, fragment.deviceIdentifier)() }
                    fragment.showDeviceUnreachable()
                } else {
                    fragment.showDisconnectedState()
                }
            }
            LoadState.ERROR -> {
                fragment.showDisconnectedState()
            }
            else -> {}
        }
    }
}
