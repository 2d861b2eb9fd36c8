package app.logging

import android.os.Build

import com.rollbar.api.payload.data.Client

import app.providers.ValueProvider

internal class DeviceClientProvider : ValueProvider {
    override fun get(): Any {
        val client = mutableMapOf<String, Any>(
            "phone_model" to Build.MODEL,
            "phone_brand" to Build.BRAND,
            "android_version" to Build.VERSION.RELEASE
        )
        return Client.Builder()
            .addClient("android", client)
            .build()
    }
}
