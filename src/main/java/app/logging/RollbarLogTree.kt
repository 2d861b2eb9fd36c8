package app.logging

import android.util.Log

import com.rollbar.api.payload.data.Level
import com.rollbar.notifier.Rollbar
import com.rollbar.notifier.config.ConfigBuilder

import timber.log.Timber.Tree

class RollbarLogTree : Tree() {
    private val notifier: Rollbar

    init {
        // No access token is configured, so the notifier is built disabled and sends nothing;
        // endpoint, sender and the other settings are rollbar-java's defaults.
        val config = ConfigBuilder.withAccessToken(null)
            .environment("production")
            .codeVersion("1.92.2")
            .client(DeviceClientProvider())
            .platform("Android")
            .language("kotlin")
            .framework("Android")
            .enabled(false)
            .build()
        // The notifier is a shared instance, created only once
        notifier = Rollbar.init(config)
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Only errors are reported
        if (priority != Log.ERROR) return
        val finalMessage = "${tag ?: ""}$message"
        try {
            notifier.log(t, null, finalMessage, Level.ERROR, false)
        } catch (e: Exception) {
            Log.e("Rollbar", "Error while processing payload to send to Rollbar", e)
        }
    }
}
