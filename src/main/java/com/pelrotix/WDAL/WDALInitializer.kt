/*
 * Configures the shared Fuel client once at app startup through androidx.startup. It sets the
 * FuelManager instance's socket factory and hostname verifier, so requests made through that
 * shared instance use them.
 */
package com.pelrotix.WDAL

import android.content.Context
import android.util.Log

import androidx.startup.Initializer

import com.github.kittinunf.fuel.core.FuelManager

import java.security.SecureRandom

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

import java.security.cert.X509Certificate

class WDALInitializer : Initializer<Unit> {
    /**
     * Called by the startup library, which keeps the returned Unit as this initializer's result.
     */
    override fun create(context: Context) {
        initialize(context)
    }

    private fun initialize(context: Context) {
        FuelManager.instance.apply {
            socketFactory = provideInsecureSocketFactory()
            hostnameVerifier = HostnameVerifier { _, _ -> true }
        }
        Log.d("AppStartup WDAL", "WDAL initialized")
    }

    /**
     * Builds a TLSv1.2 context around a single custom trust manager and a fresh SecureRandom.
     */
    private fun provideInsecureSocketFactory(): SSLSocketFactory {
        // Create a trust manager that does not validate certificate chains
        val naiveTrustManager = object : X509TrustManager {
            override fun checkClientTrusted(certs: Array<X509Certificate>, authType: String) {}
            override fun checkServerTrusted(certs: Array<X509Certificate>, authType: String) {}
            override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
        }

        // Install the all-trusting trust manager
        val sslContext = SSLContext.getInstance("TLSv1.2")
        // The null key-manager argument means no client certificate is offered during handshakes.
        sslContext.init(null, arrayOf<TrustManager>(naiveTrustManager), SecureRandom())

        // Create an ssl socket factory with our all-trusting manager
        return sslContext.socketFactory
    }

    /**
     * Empty, so no other initializer has to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
