package app.mqtt

import android.util.Log
import com.amazonaws.mobileconnectors.iot.AWSIotMqttSubscriptionStatusCallback

/** Runs [onSubscribed] once the subscription is acknowledged and [onFailed] (or logs) when it fails. */
class MqttSubscriptionCallback(
    private val onSubscribed: (() -> Unit)?,
    private val onFailed: ((Throwable?) -> Unit)?
) : AWSIotMqttSubscriptionStatusCallback {
    override fun onSuccess() {
        onSubscribed?.invoke()
    }

    override fun onFailure(exception: Throwable?) {
        Log.w("MqttManager", "Subscription failed", exception)
        onFailed?.invoke(exception)
    }
}
