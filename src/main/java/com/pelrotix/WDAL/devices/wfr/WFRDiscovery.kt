/*
 * Discovers a device behind a gateway by requesting its status over HTTP and reporting the serial
 * number it returns. beginDiscoveryProcess builds the host and port. pingEndpoint issues the GET
 * through the injected apiManager and parses the body with Gson, trying the indoor status shape
 * before the single status shape. Any non-200 reply or parse failure is reported as null.
 */
package com.pelrotix.WDAL.devices.wfr

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.pelrotix.WDAL.devices.wfr.enums.WFRRequestTimeout
import com.pelrotix.WDAL.devices.wfr.response.WFRSingleStatus
import com.pelrotix.WDAL.devices.wfr.response.WFRStatus
import com.pelrotix.WDAL.devices.pelrotix.interfaces.ApiManager
import com.github.kittinunf.fuel.core.FuelError

class WFRDiscovery(
    private var gatewayIpAddress: String,
    private val apiManager: ApiManager<(Int, ByteArray, FuelError?) -> Unit> = WFRCommandAPI
) {

    enum class WFRDiscoveryEndpoint(val raw: String) {
        STATUS("/api/v1/?command=GetStatus")
    }

    private fun pingEndpoint(
        address: String,
        endpoint: WFRDiscoveryEndpoint,
        pingResult: (result: String?) -> Unit
    ) {
        val urlFormatted = "http://${address}${endpoint.raw}"
        apiManager.get(urlFormatted, WFRRequestTimeout.DEFAULT.raw) { status, data, _ ->
            try {
                if (status == 200) {
                    val objectStatus =
                        Gson().fromJson(String(data), WFRStatus::class.java).status.indoor
                    // Falls back to parsing the body as WFRSingleStatus when the indoor serial
                    // number is null.
                    pingResult(objectStatus?.serial_no ?: Gson().fromJson(
                        String(data),
                        WFRSingleStatus::class.java
                    ).status.let { singleStatus ->
                        // Only a missing status falls back to an empty serial number
                        if (singleStatus != null) singleStatus.serial_no else ""
                    })
                } else {
                    pingResult(null)
                }
            } catch (e: JsonSyntaxException) {
                pingResult(null)
            } catch (e: NullPointerException) {
                // A NullPointerException while reading the parsed objects is also reported as
                // null.
                pingResult(null)
            }
        }
    }

    /**
     * Starts the discovery process by pinging the gateway's status endpoint on port 8080.
     * Reports the discovered serial number, or null if no device answered.
     */
    fun beginDiscoveryProcess(discoveredConnectAddress: (String?) -> Unit) {
        var deviceDiscovered = false
        // The port comes from the halo.wfr_port system property, defaulting to 8080.
        pingEndpoint("$gatewayIpAddress:${System.getProperty("halo.wfr_port", "8080")}", WFRDiscoveryEndpoint.STATUS) { response ->
            deviceDiscovered = response != null
            if (deviceDiscovered.not()) {
                discoveredConnectAddress(null)
            } else {
                discoveredConnectAddress(response)
            }
        }
    }
}
