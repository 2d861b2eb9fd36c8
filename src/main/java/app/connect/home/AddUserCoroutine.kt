/*
 * Asks the device identified by the view model's current serial to add a user config, with
 * subscriberId sent as the adminPassword of the payload. It subscribes first with an Accept policy
 * typed to UserConfigData, and only inside the subscribe callback builds a second request with
 * policy None and publishes the payload. The result of subscribe is turned into a Flow and
 * collected, so execute stays suspended until a value arrives. On the first non-null value it logs
 * that value and cancels the scope passed in.
 */
package app.connect.home

import androidx.lifecycle.asFlow
import app.config.AddConfigToThing
import app.config.ConfigDataPayload
import app.config.UserConfigData
import app.mqtt.QualityOfService
import request.RequestBuilder
import subscription.SubscriberType
import subscription.SubscriptionAction
import subscription.SubscriptionPolicy
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import logging.Logger2

class AddUserCoroutine(
    private val scope: CoroutineScope,
    private val viewModel: ConnectHomeViewModel,
    private val subscriberId: String
) {

    suspend fun execute() {
        val serial = viewModel.currentSerial
        val subscriberType = SubscriberType.User
        val subscriptionAction = SubscriptionAction.Add
        // The config name is the User subscriber type's string value with every "/" removed.
        val publishThing =
            AddConfigToThing(
                subscriberType.stringValue.replace("/", ""),
                ConfigDataPayload(adminPassword = subscriberId)
            )

        val subscriptionRequest = RequestBuilder.build(
            serial, subscriberType, subscriptionAction, SubscriptionPolicy.Accept, QualityOfService.QOS1, UserConfigData::class.java)

        // Publishing happens in the callback, so the publish is only attempted after subscribe
        // calls it back.
        viewModel.mqttHelper.subscribe(subscriptionRequest, {
            Logger2.log("Succeeded")
            val request = RequestBuilder.build(
                serial,
                subscriberType,
                subscriptionAction,
                SubscriptionPolicy.None,
                QualityOfService.QOS1,
                AddConfigToThing::class.java
            )
            viewModel.mqttHelper.publish(request, publishThing)
        }).asFlow().collect {
            // Null emissions are skipped, so only a real response ends the wait.
            if (it != null) {
                Logger2.log(it.toString())
                scope.cancel()
            }
        }
    }

}
