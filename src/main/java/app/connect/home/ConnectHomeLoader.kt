/*
 * Walks a device from its configuration list to its admin password through nested MQTT data-source
 * flows. execute launches IccidCheckCoroutine and then feeds each list to UserDeviceLookup, which
 * collects the "user" entry and hands it to AdminPasswordLookup. With retry set, a miss leads to
 * startStatusLoad or startAdminLogin. Without it, a SetupError and any password found are posted
 * to networkConfigState.
 */
package app.connect.home

import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.config.UserConfigData
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import subscription.SubscriberType
import subscription.SubscriptionAction
import subscription.SubscriptionPolicy

class ConnectHomeLoader(
    private val viewModel: ConnectHomeViewModel,
    private val deviceId: String,
    private val retry: Boolean
) {
    suspend fun execute() {
        // Wait 500 ms before starting the lookup
        delay(500)
        viewModel.isBusy = false
        // This is launched separately in viewModelScope, so execute does not wait for it and it is
        // not cancelled along with this collector.
        viewModel.viewModelScope.launch { IccidCheckCoroutine(viewModel).execute() }
        timber.log.Timber.d(deviceId)
        // collectLatest cancels a lookup still running for an older list, including its inner
        // collection, when a new list arrives.
        viewModel.createMqttDataSource(
            deviceId,
            SubscriberType.None,
            SubscriptionAction.List,
            SubscriptionPolicy.Accept,
            Array<UserConfigData>::class.java
        ).asFlow().collectLatest { UserDeviceLookup(viewModel, deviceId, retry).emit(it) }
    }

    class UserDeviceLookup(
        private val viewModel: ConnectHomeViewModel,
        private val deviceId: String,
        private val retry: Boolean
    ) {
        suspend fun emit(value: Array<UserConfigData>?) {
            // A null emission returns at once, leaving isBusy and networkConfigState untouched.
            val results: Array<UserConfigData> = value ?: return
            timber.log.Timber.d(results.contentToString())
            // Look for the "user" configuration entry
            val item = results.find { u -> u.configurationType == "user" }
            // find above keeps only the first entry whose type is "user", and isBusy is set before
            // either branch runs.
            viewModel.isBusy = true
            if (item == null) {
                if (retry) {
                    viewModel.startStatusLoad(viewModel.username)
                } else {
                    viewModel.networkConfigState.postValue(Pair(SetupError.NoConfig, null))
                }
            } else {
               viewModel.createMqttDataSource(
                    deviceId,
                    SubscriberType.User,
                    SubscriptionAction.Get,
                    SubscriptionPolicy.Accept,
                    UserConfigData::class.java
                ).asFlow().collectLatest { AdminPasswordLookup(viewModel, retry).emit(it) }
            }
        }

        class AdminPasswordLookup(private val viewModel: ConnectHomeViewModel, private val retry: Boolean) {
            suspend fun emit(result: UserConfigData?) {
                val resultData = result ?: return
                // A null payload and a null adminPassword both count as no password.
                val password = resultData.payload?.adminPassword
                if (resultData.payload == null || password == null) {
                    if (retry) {
                        viewModel.startAdminLogin(viewModel.username)
                    } else {
                        viewModel.networkConfigState.postValue(Pair(SetupError.NoPassword, null))
                    }
                } else {
                    // With retry, admin login starts whether or not a password was found; only the
                    // non-retry path reports which case occurred.
                    if (retry) {
                        viewModel.startAdminLogin(viewModel.username)
                    } else {
                        viewModel.networkConfigState.postValue(Pair(SetupError.AdminPassword, password))
                    }
                }
            }
        }
    }
}
