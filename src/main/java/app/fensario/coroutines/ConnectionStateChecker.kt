/*
 * Waits 7.5 seconds, then reads the home model's connection state once. A failed, disconnected or
 * timed-out state is posted as connectionFailed to connectionStateLiveData and, wrapped in
 * OnceValue, to connectionStateEvents.
 */
package app.fensario.coroutines

import app.notifications.OnceValue
import ble.ConnectionState
import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import kotlinx.coroutines.delay
import logging.Logger2

class ConnectionStateChecker(private val model: FensarioHomeViewModel){
    suspend fun run(){
        delay(7500)
        Logger2.log("Checking connection state")

        // All three states become connectionFailed, and any other state posts nothing.
        when(model.connectionState){
            ConnectionState.connectionFailed,
            ConnectionState.disconnected,
            ConnectionState.connectionAttemptTimedOut -> {
                model.connectionStateLiveData.postValue(ConnectionState.connectionFailed)
                model.connectionStateEvents.postValue(OnceValue(ConnectionState.connectionFailed))
            }
            else -> {}
        }
    }
}
