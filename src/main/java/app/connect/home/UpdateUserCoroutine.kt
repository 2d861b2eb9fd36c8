/*
 * Asks the device for the current serial to update the user's admin password to subscriberId. It
 * subscribes with an Accept policy typed to UserConfigData, and in the subscribe callback it
 * builds a request with policy None for UserConfigUpdateAdminPassword and publishes the payload.
 * The subscribe result is collected as a Flow, so execute suspends until a non-null value comes.
 * That value is logged and the given scope is cancelled.
 */
package app.connect.home

import androidx.lifecycle.asFlow
import app.config.ConfigDataPayload
import app.config.UserConfigData
import app.config.UserConfigUpdateAdminPassword
import app.mqtt.QualityOfService
import request.RequestBuilder
import subscription.SubscriberType
import subscription.SubscriptionAction
import subscription.SubscriptionPolicy
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import logging.Logger2

class UpdateUserCoroutine(
    private val scope: CoroutineScope,
    private val viewModel: ConnectHomeViewModel,
    private val subscriberId: String
) {

    suspend fun execute() {
        val serial = viewModel.currentSerial
        val subscriberType = SubscriberType.User
        val subscriptionAction = SubscriptionAction.Update
        // The payload is built once, before subscribing, and the callback reuses it.
        val publishThing = UserConfigUpdateAdminPassword(ConfigDataPayload(adminPassword = subscriberId))
        val subscriptionRequest = RequestBuilder.build(
            serial, subscriberType, subscriptionAction, SubscriptionPolicy.Accept, QualityOfService.QOS1, UserConfigData::class.java)

        // The publish runs only when subscribe calls this lambda back.
        viewModel.mqttHelper.subscribe(subscriptionRequest, {
            Logger2.log("Succeeded")
            val request = RequestBuilder.build(
                serial,
                subscriberType,
                subscriptionAction,
                SubscriptionPolicy.None,
                QualityOfService.QOS1,
                UserConfigUpdateAdminPassword::class.java
            )
            viewModel.mqttHelper.publish(request, publishThing)
        }).asFlow().collect {
            // Null values are skipped, and the first real response ends the wait by cancelling the
            // scope.
            if (it != null) {
                Logger2.log(it.toString())
                scope.cancel()
            }
        }
    }
}
