package app.devtools.fob

import ble.ConnectionState
import com.pelrotix.WDAL.devices.albevo.AlbeVo
import com.pelrotix.halo.domain.devtools.AlbevoDemoViewModel
import app.notifications.OnceValue
import logging.Logger2

class AlbevoConnectionStateHandler(
    private val model: AlbevoDemoViewModel,
    private val wave: AlbeVo,
) : (ConnectionState) -> Unit {
    override fun invoke(state: ConnectionState) {
        Logger2.instance.log("ConnectionState: $state")
        // The device is only kept once GATT discovery has completed.
        when (state) {
            ConnectionState.completedGattDiscovery -> {
                model.albeVo = wave
            }
            ConnectionState.disconnected -> {
                model.albeVo = null
            }
            else -> {}
        }
        // Reached for every state after albeVo is set or cleared, so the model already matches
        // this state when it is passed on.
        // Each state reaches the screen in its own main-thread message: postValue would keep only the last of a quick run
        // (completedGattDiscovery, then setupCompleted), and the screen waits for completedGattDiscovery
        android.os.Handler(android.os.Looper.getMainLooper()).post { model.scanResults.value = OnceValue(state) }
    }

}
