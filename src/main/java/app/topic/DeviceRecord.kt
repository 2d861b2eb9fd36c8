package app.topic

import androidx.lifecycle.MutableLiveData
import app.mqtt.QualityOfService
import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback
import com.google.gson.Gson

/**
 * One MQTT topic of a device: its name, the QoS it is published with, and the LiveData that the
 * JSON messages arriving on it are parsed into (as [type]).
 */
class DeviceRecord<T : Any>(val topic: String, val qos: QualityOfService, val type: Class<T>) {
    val live = MutableLiveData<T>()

    val messageCallback = AWSIotMqttNewMessageCallback { _, data ->
        live.postValue(Gson().fromJson(String(data, Charsets.UTF_8), type))
    }

    override fun toString(): String = topic
}
