package request

import app.mqtt.QualityOfService
import app.topic.DeviceRecord
import http.ExpectedStatus
import http.HttpMethod2
import subscription.SubscriberType
import subscription.SubscriptionAction
import subscription.SubscriptionPolicy

/** Builds the MQTT topic records of device requests; an empty status or policy adds no segment. */
object RequestBuilder {

    /**
     * Named-shadow topic of AWS IoT: "$aws/things/<thing>/shadow/name/<shadow>/<operation>", plus
     * "/accepted" for the reply, e.g. "$aws/things/abc/shadow/name/001202:DEFAULT/get/accepted".
     */
    fun <T : Any> build(
        deviceId: String,
        command: String,
        httpMethod: HttpMethod2,
        expectedStatus: ExpectedStatus,
        qos: QualityOfService,
        topicClass: Class<T>
    ): DeviceRecord<T> =
        DeviceRecord(withSuffix("\$aws/things/$deviceId/shadow/name/$command/${httpMethod.raw}", expectedStatus.raw), qos, topicClass)

    /** Config topic of a thing: "<thing>/config<subscriber>/<action>", plus "/accepted" for the reply. */
    fun <T : Any> build(
        deviceId: String,
        subscriberType: SubscriberType,
        action: SubscriptionAction,
        policy: SubscriptionPolicy,
        qos: QualityOfService,
        type: Class<T>
    ): DeviceRecord<T> =
        DeviceRecord(withSuffix("$deviceId/config${subscriberType.stringValue}/${action.raw}", policy.raw), qos, type)

    private fun withSuffix(topic: String, suffix: String) = if (suffix.isEmpty()) topic else "$topic/$suffix"
}
