/*
 * Holds the shared MQTT connection state: the endpoint, client id, connected flag and a status
 * LiveData that starts as DISCONNECTED. It also builds a Cognito credentials provider from the
 * region config. The status listener it creates gets this manager, and it updates both the
 * connected flag and the status LiveData on each client status change.
 */
package app.mqtt

import androidx.lifecycle.MutableLiveData

import com.amazonaws.auth.CognitoCredentialsProvider
import com.amazonaws.mobileconnectors.iot.AWSIotMqttLastWillAndTestament
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos

import aws.AwsRegionConfig
import mqtt.ConnectionState

class MqttManager(
    val awsRegion: AwsRegionConfig,
) {

    /**
     * Read once when the manager is built; if the property is unset, the default is used.
     */
    val endpoint = System.getProperty("halo.iot_endpoint", "iot-endpoint.example")
    val statusLiveData = MutableLiveData(ConnectionState.DISCONNECTED)

    var clientId: String = ""
    var connected = false

    val credentialsProvider =
        CognitoCredentialsProvider(awsRegion.identityPoolId, awsRegion.toAwsRegion())
    /** Built by MqttInitializer once the Cognito login is in place. */
    lateinit var mqttManager: AWSIotMqttManager

    // Last Will and Testament
    val lastWill = AWSIotMqttLastWillAndTestament(
        "Will topic",
        "Will message",
        AWSIotMqttQos.QOS1
    )
    var active = false
    val statusCallback = MqttStatusListener(this)
}
