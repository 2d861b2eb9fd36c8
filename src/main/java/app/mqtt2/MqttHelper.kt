/*
 * Wraps an MqttManager so callers can subscribe to and publish on DeviceRecord topics and start
 * the connection. Subscribe and publish act only while clientConfig.connected is true; otherwise
 * they log a warning and do nothing. connect goes ahead only when state is INITIALIZED and
 * clientConfig.active is true. MqttInitializer reads cognitoConfig, builds
 * clientConfig.mqttManager and sets clientConfig.active.
 */
package app.mqtt2

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.mqtt.MqttManager
import app.mqtt.MqttSubscriptionCallback
import app.topic.DeviceRecord
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos
import com.google.gson.Gson

class MqttHelper(
        val clientConfig: MqttManager,
        val cognitoConfig: CognitoConfiguration?
) {
    val liveState: MutableLiveData<*> = clientConfig.statusLiveData
    val connectionState: MutableLiveData<mqtt.ConnectionState> = clientConfig.statusLiveData

    /**
     * connect sets this to CONNECTED right after issuing the connect call, not on a confirmed
     * connection.
     */
    var state = ConnectionState.NOT_INITIALIZED

    /**
     * Returns record.live even when not connected. Incoming messages go to record.messageCallback,
     * and callback is wrapped in MqttSubscriptionCallback.
     */
    fun subscribe(record: DeviceRecord<*>, callback: (() -> Unit)? = null): MutableLiveData<*> {
        if (clientConfig.connected) {
            Log.d("MqttManager", "subscribing to topic: $record")
            clientConfig.mqttManager.subscribeToTopic(
                    record.topic,
                    AWSIotMqttQos.QOS1,
                    MqttSubscriptionCallback(callback, null),
                    record.messageCallback
            )
        } else {
            Log.w("MqttManager", "Subscribing failed: not connected")
        }
        return record.live
    }

    fun connect() {
        if (state != ConnectionState.INITIALIZED) {
            Log.w("MqttHelper", "Trying to connect when not initialized")
            return
        }

        if (clientConfig.active) {
            Log.d("MqttManager", "Connecting")
            clientConfig.mqttManager.connect(clientConfig.credentialsProvider, clientConfig.statusCallback)
            state = ConnectionState.CONNECTED
        } else {
            Log.w("MqttManager", "Connection failed: not initialized")
        }
    }

    fun <T : Any> publish(record: DeviceRecord<T>, data: T) {
        if (clientConfig.connected) {
            Log.d("MqttManager", "Publishing to topic: $record, data=$data")
            // A new Gson serializes data to JSON, sent as UTF-8 bytes at the QoS mapped from
            // record.qos.
            val json = Gson().toJson(data)
            val bytes = json.toByteArray(Charsets.UTF_8)
            clientConfig.mqttManager.publishData(bytes, record.topic, record.qos.toAwsQosLevel())
        } else {
            Log.w("MqttManager", "Publishing failed: not connected")
        }
    }

    enum class ConnectionState {
        NOT_INITIALIZED,
        INITIALIZING,
        INITIALIZED,
        CONNECTED
    }
}
