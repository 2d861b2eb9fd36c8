/*
 * Describes the phone to rollbar-java, reading model, brand and Android release from
 * android.os.Build each time provide() runs.
 */
package app.logging

import android.os.Build

import com.rollbar.api.payload.data.Client
import com.rollbar.notifier.provider.Provider

internal class DeviceClientProvider : Provider<Client> {
    override fun provide(): Client {
        val client = mutableMapOf<String, Any>(
            "phone_model" to Build.MODEL,
            "phone_brand" to Build.BRAND,
            "android_version" to Build.VERSION.RELEASE
        )
        // The device details go under the "android" key.
        return Client.Builder()
            .addClient("android", client)
            .build()
    }
}
