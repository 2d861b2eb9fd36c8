/*
 * A no-argument function that, when called, logs and publishes one request for its topic through
 * the view model's MQTT helper, with the given UserConfigData as the callback.
 */
package app.connect.home

import app.config.UserConfigData
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import logging.Logger2
import app.mqtt.QualityOfService
import request.RequestBuilder
import mqtt.subscription.Deserializer
import mqtt.subscription.Serializer
import subscription.SubscriptionPolicy

class PublishConnectLambda(
    private val topic: String,
    private val serializer: Serializer,
    private val deserializer: Deserializer,
    private val viewModel: ConnectHomeViewModel,
    private val callback: UserConfigData
) : () -> Unit {


    override fun invoke() {
        Logger2.log("Succeeded")
        // QoS 1 asks the broker for at-least-once delivery. SubscriptionPolicy.None is the success
        // policy, and the response type is UserConfigData.
        viewModel.mqttHelper.publish(
            RequestBuilder.build(
                topic = topic,
                serializer = serializer,
                deserializer = deserializer,
                successPolicy = SubscriptionPolicy.None,
                qos = QualityOfService.QOS1,
                responseType = UserConfigData::class.java
            ), callback
        )

    }
}
