package com.pelrotix.WDAL.network

import android.util.Log
import java.io.IOException
import java.net.NetworkInterface
import java.net.SocketException

object NetworkHelper {
    private val TAG = NetworkHelper::class.simpleName

    /**
     * A collection of methods to assist in the use of wireless network peripherals
     */

    fun getIp(): String? {
        // Only the first site-local address found is kept, so the result is a single address.
        var ipAddr = ""
        try {
            val networkInterfaces = NetworkInterface.getNetworkInterfaces()
            while (networkInterfaces.hasMoreElements()) {
                networkInterfaces.nextElement().inetAddresses.run {
                    while (hasMoreElements()) {
                        nextElement().also { address ->
                            if (address.isSiteLocalAddress && ipAddr.isEmpty()) ipAddr += address.hostAddress
                        }
                    }
                }
            }
        } catch (ex: SocketException) {
            ex.printStackTrace()
            // The error text is appended on failure, so a non-null result may not be an address.
            ipAddr += ("""
        Error: $ex""" + "\n        ").trimIndent()
        }
        // Null only when no site-local address was found and no error occurred.
        return if (ipAddr.isEmpty()) null else ipAddr
    }

    fun pingIpAddress(address: String): Boolean {
        try {
            // the address is passed as a single argument so it cannot add options to the command
            val ipAddressTestProcess: Process =
                Runtime.getRuntime().exec(arrayOf("/system/bin/ping", "-c", "1", address))
            // Only exit code 0 counts as found; any other exit code counts as not found.
            val ipAddressFound = ipAddressTestProcess.waitFor() == 0
            Log.d(TAG, "Was $address found? -> $ipAddressFound")
            return ipAddressFound
        } catch (e: InterruptedException) {
            Log.e(TAG, "${e.localizedMessage ?: "nil"}")
            Thread.currentThread().interrupt()
        } catch (e: IOException) {
            Log.e(TAG, e.toString())
        }
        return false
    }

}
