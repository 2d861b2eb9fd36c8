package app.logging

import android.util.Log

import androidx.activity.SnackbarHelper

import com.rollbar.api.payload.data.Level
import com.rollbar.notifier.sender.BufferedSender
import com.rollbar.notifier.sender.SyncSender
import com.rollbar.notifier.sender.json.JsonSerializerImpl

import config.RollbarConfigBuilder

import defaults.DefaultProvider

import timber.log.Timber.Tree as LogTree

import notifier.RollbarClient

import payload.ThrowablePayload

class RollbarLogTree : LogTree() {
    private val notifier: RollbarClient

    init {
        val builder = RollbarConfigBuilder()
        builder.environment = "production"
        builder.codeVersion = "1.92.2"
        builder.clientProvider = DeviceClientProvider()
        builder.platform = "Android"
        builder.language = "kotlin"
        builder.framework = "Android"
        // Fill in the defaults for everything not set above
        if (builder.endpoint == null) {
            builder.endpoint = "https://api.rollbar.com/api/1/item/"
        }
        if (builder.defaultProvider == null) {
            builder.defaultProvider = DefaultProvider()
        }
        if (builder.sender == null) {
            val senderBuilder = SyncSender.Builder(builder.endpoint)
                .accessToken(builder.accessToken)
                .proxy(null)
            val serializer: JsonSerializerImpl? = builder.jsonSerializer
            if (serializer != null) {
                senderBuilder.jsonSerializer(serializer)
            }
            builder.sender = BufferedSender.Builder().sender(senderBuilder.build()).build()
        }
        if (builder.snackbarHelper == null) {
            builder.snackbarHelper = SnackbarHelper()
        }
        val config = RollbarConfigBuilder.RollbarConfig(builder)
        // The notifier is a shared instance, created only once
        if (RollbarClient.instance == null) {
            synchronized(RollbarClient::class.java) {
                if (RollbarClient.instance == null) {
                    RollbarClient.instance = RollbarClient(config)
                    RollbarClient.logger.debug("Rollbar managed notifier created.")
                }
            }
        }
        notifier = RollbarClient.instance
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Only errors are reported
        if (priority != Log.ERROR) return
        val finalMessage = "${tag ?: ""}$message"
        if (t != null) {
            val level = Level.ERROR
            val payload = ThrowablePayload(t)
            try {
                notifier.dispatch(payload, finalMessage, level, false)
            } catch (e: Exception) {
                RollbarClient.logger.error("Error while processing payload to send to Rollbar: {}", e)
            }
        } else {
            val level = Level.ERROR
            try {
                notifier.dispatch(null, finalMessage, level, false)
            } catch (e: Exception) {
                RollbarClient.logger.error("Error while processing payload to send to Rollbar: {}", e)
            }
        }
    }
}
