/*
 * Connects to a WFR and turns the connection states its flow emits into view-model state. Each
 * state goes to a collector that stores it on the model and posts it to the model's LiveData. On
 * CONNECTED the collector keeps the device, starts state observation and status loading in the
 * view model's own scope, then cancels the collecting scope. On CONNECTION_FAILED or DISCONNECTED
 * it clears the device and cancels as well. A PelrotixException is sent through a new collector as
 * CONNECTION_FAILED, so the UI sees it the same way as a reported failure.
 */
package app.wfr.home

import androidx.lifecycle.viewModelScope
import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.WDAL.devices.wfr.WFR
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.halo.domain.wfr.WFRHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.Logger2

suspend fun CoroutineScope.connectAndObserve(
    wfr: WFR,
    wfrHomeViewModel: WFRHomeViewModel
) {
    // A PelrotixException from connecting or collecting is reported as CONNECTION_FAILED.
    try {
        wfr.connect()
            .collect(
                connectionStateCollector(wfrHomeViewModel, wfr, this)
            )
    } catch (we: PelrotixException) {
        // The caught exception's details are dropped; the new collector cancels this scope just as
        // a normal failure would.
        connectionStateCollector(wfrHomeViewModel, wfr, this)
            .emit(NetworkConnectionState.CONNECTION_FAILED)
    }
}

/**
 * Each call builds a new collector bound to one model, device and scope; it keeps no state of its
 * own between states.
 */
private fun connectionStateCollector(
    wfrHomeViewModel: WFRHomeViewModel,
    wfr: WFR,
    scope: CoroutineScope
) = object : FlowCollector<NetworkConnectionState> {
    override suspend fun emit(value: NetworkConnectionState) {
        Logger2.logger.log(value.name)
        // Every state is stored here, including ones the when below ignores;
        // connectionTimeoutCoroutine reads this field after its delay.
        wfrHomeViewModel.connectionState = value
        when (value) {
            NetworkConnectionState.CONNECTED -> {
                wfrHomeViewModel.wfr = wfr
                Logger2.logger.log(wfr.address)
                wfrHomeViewModel.connectionResult.postValue(OnceValue(value))
                wfrHomeViewModel.connectionStateLiveData.postValue(value)
                wfrHomeViewModel.wfrLiveData.postValue(wfr)

                // Both jobs run in viewModelScope rather than in scope, so the cancel below does
                // not stop them.
                wfrHomeViewModel.viewModelScope.launch(wfrHomeViewModel.dispatchers.getAssets()) {
                    wfrHomeViewModel.observeConnectionState(this)
                }
                wfrHomeViewModel.viewModelScope.launch(wfrHomeViewModel.dispatchers.getAssets()) {
                    (WFRHomeViewModel::loadWfrStatus)(
                        wfrHomeViewModel
                    )
                }
                // Cancelling the scope that collects the connect flow stops collection after the
                // first CONNECTED state.
                scope.cancel()
            }

            NetworkConnectionState.CONNECTION_FAILED,
            NetworkConnectionState.DISCONNECTED -> {
                wfrHomeViewModel.wfr = null
                wfrHomeViewModel.connectionResult.postValue(OnceValue(value))
                wfrHomeViewModel.connectionStateLiveData.postValue(value)
                wfrHomeViewModel.wfrLiveData.postValue(null)
                scope.cancel()
            }

            else -> Unit
        }
    }
}

/** [connectAndObserve] as a launch block. */
fun ConnectAndObserveCoroutine(wfr: WFR, model: WFRHomeViewModel): suspend CoroutineScope.() -> Unit =
    { connectAndObserve(wfr, model) }
