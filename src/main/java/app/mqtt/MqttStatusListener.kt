/*
 * Turns the IoT MQTT client's status callbacks into the app's ConnectionState, keeping the
 * manager's connected flag in step and posting each result to its status LiveData. Only Connected
 * sets the flag true; every other status clears it.
 */
package app.mqtt

import android.util.Log

import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback

import mqtt.ConnectionState

import kotlin.stackTraceToString

private const val TAG = "MqttManager"

class MqttStatusListener(private val manager: MqttManager) : AWSIotMqttClientStatusCallback {

    override fun onStatusChanged(
        status: AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus?,
        throwable: Throwable?,
    ) {
        // Every branch below overwrites this, so the initial value is never posted unchanged.
        var newStatus = ConnectionState.CONNECTING
        when (status) {
            AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connecting -> {
                manager.connected = false
                newStatus = ConnectionState.CONNECTING
                Log.d(TAG, "Connecting...")
            }

            AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected -> {
                manager.connected = true
                newStatus = ConnectionState.CONNECTED
                Log.d(TAG, "Connected")
            }

            AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Reconnecting -> {
                manager.connected = false
                newStatus = ConnectionState.RECONNECTING
                Log.d(TAG, "Reconnecting...")
            }

            AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost -> {
                manager.connected = false
                newStatus = ConnectionState.DISCONNECTED
                Log.d(TAG, "Connection lost")
            }

            else -> {
                // Reached for a null status and for any status not listed above, which is reported
                // as PROTOCOL_ERROR.
                manager.connected = false
                newStatus = ConnectionState.PROTOCOL_ERROR
                Log.d(TAG, "Unknown client status: $status")
            }
        }

        // postValue lets this callback run off the main thread; LiveData hands the value to
        // observers on the main thread, and if several posts land before that, only the last is
        // seen.
        manager.statusLiveData.postValue(newStatus)

        // A throwable is only logged, after the state is posted; it does not change which state
        // was chosen.
        throwable?.also {
            Log.e(TAG, "Error connecting to MQTT: ${it.stackTraceToString()}")
        }
    }
}
