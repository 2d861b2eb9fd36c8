/*
 * Acts only when the callback receives a non-null value. With the network available and the
 * connection state CONNECTED, it polls the password status on the IO dispatcher. Otherwise, on
 * first load only, it asks for the admin connect value.
 */
package app.ui.callbacks

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.connect.home.PasswordStatusPoller
import mqtt.ConnectionState
import app.util2.FragmentDialogs
import com.pelrotix.halo.ui.connect.ConnectHomeFragment

// Polls the password status while connected, else asks again for the connect value once.
class ConnectionStateCallback(val fragment: ConnectHomeFragment) : (Boolean?) -> Unit {
    override fun invoke(connected: Boolean?) {
        if (connected == null) return
        val networkConnected = fragment.networkStatusListener.networkAvailableFlow.value
        if (networkConnected && fragment.connectionState == ConnectionState.CONNECTED) {
            val model = fragment.getHomeViewModel()
            model.viewModelScope.launch(model.dispatchers.io()) { PasswordStatusPoller(model).execute() }
        } else if (fragment.isFirstLoad) {
            // Cleared before the dialog is shown, so later calls skip it until HomeResultCallback
            // sets it true again.
            fragment.isFirstLoad = false
            FragmentDialogs.showAdminConnectDialog(fragment, fragment.cachedSerial, HomeResultCallback(fragment))
        }
    }
}
