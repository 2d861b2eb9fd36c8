package app.mqtt

import androidx.lifecycle.a0_2

import com.amazonaws.auth.CognitoCredentialsProvider
import com.amazonaws.mobileconnectors.iot.AWSIotMqttLastWillAndTestament
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos

import model.AwsRegionConfig
import mqtt.ConnectionState

class MqttManager(
    private val awsRegion: AwsRegionConfig,
) {

    private val endpoint = "iot-endpoint.example"
    val statusLiveData = a0_2(ConnectionState.DISCONNECTED)

    private var clientId: String = ""
    /**
     * Written by MqttStatusListener on every status change. It is true only after Connected.
     */
    var connected = false

    private val credentialsProvider =
        CognitoCredentialsProvider(awsRegion.toAwsRegion())
    private var iotManager: AWSIotMqttManager? = null

    // Last Will and Testament
    private val lastWill = AWSIotMqttLastWillAndTestament(
        "Will topic",
        "Will message",
        AWSIotMqttQos.QOS1
    )
    private var active = false
    /**
     * Built with this instance, so status callbacks update this manager's own connected flag.
     */
    private val statusCallback = MqttStatusListener(this)
}
