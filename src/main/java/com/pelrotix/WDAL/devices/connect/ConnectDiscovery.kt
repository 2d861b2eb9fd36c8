package com.pelrotix.WDAL.devices.connect

import com.github.kittinunf.fuel.core.FuelError
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.pelrotix.WDAL.devices.connect.enums.ConnectRequestTimeout
import com.pelrotix.WDAL.devices.connect.response.ConnectSerialRequest
import com.pelrotix.WDAL.devices.wfr.WFRCommandAPI
import com.pelrotix.WDAL.devices.pelrotix.interfaces.ApiManager

/**
 * Sends requests to the Connect Gateway to retrieve the gateway's ID and verify host validity.
 */
class ConnectDiscovery(
    private var gatewayIpAddress: String,
    private val apiManager: ApiManager<(Int) -> Unit> = ConnectDiscoveryApi(),
    private val secureApiManager: ApiManager<(Int, ByteArray, FuelError?) -> Unit> = WFRCommandAPI) {

    private val addressDigits = listOf("99", "1", "100", "2", "3", "4", "5", "6", "7", "8", "9")

    /**
     * Possible endpoints to request to a gateway in order to verify validity.
     */
    enum class ConnectDiscoveryEndpoint(val raw: String) {
        HOST_IP_EXPECTED_VALID("/vendor.ico"),
        SECURE_STATUS("/cgi-bin/luci/sys_status?luci_password=YOUR_LUCI_PASSWORD&luci_username=exampleuser"),
        SERIAL_NO("/cgi-bin/discover"),
        HOST_IP_EXPECTED_INVALID("/models/ifisthisworksthisisntus.html")
    }

    /**
     * Begins a sequence to locate the gateway ID and validate the gateway host using the
     * [ConnectDiscoveryEndpoint] enum. The order of checks is SERIAL_NO, HOST_IP_EXPECTED_VALID,
     * HOST_IP_EXPECTED_INVALID.
     */
    fun beginDiscoveryProcess(discoveredConnectAddress: (address: String?, serialNo: String?, validAddress: Boolean) -> Unit) {
        // The chained callbacks all capture this local, so every report names the same host even
        // if the property changes meanwhile.
        val gatewayIpAddress = this.gatewayIpAddress

        // The HTTPS serial lookup runs first. A serial alone proves a gateway and skips both
        // plain-HTTP probes.
        pingSecureEndpoint(gatewayIpAddress, ConnectDiscoveryEndpoint.SERIAL_NO) { serial ->
            // We found the serialNo! Options
            // 1. Address found is a Connect gateway so good to continue
            if (serial != null) {
                discoveredConnectAddress(gatewayIpAddress, serial, true)
                return@pingSecureEndpoint
            }

            // 2. SerialNo not found so we'll ping the endpoint for a valid response
            pingEndpoint(gatewayIpAddress, ConnectDiscoveryEndpoint.HOST_IP_EXPECTED_VALID) { statusCode ->
                if (statusCode == 200) {

                    // Ping an expected invalid response
                    pingEndpoint(gatewayIpAddress, ConnectDiscoveryEndpoint.HOST_IP_EXPECTED_INVALID) { statusCode ->
                        // Host rejected the invalid endpoint
                        if (statusCode != 200)
                            // An address is still reported here, but validAddress stays false;
                            // only a found serial sets it true.
                            discoveredConnectAddress(gatewayIpAddress, null, false)
                        else // Host accepted the invalid endpoint as well
                            discoveredConnectAddress(null, null, false)
                    }
                } else {
                    // Unable to pull expected "HOST_IP_EXPECTED_VALID" response. Not a Connect gateway.
                    discoveredConnectAddress(null, null, false)
                }
            }
        }
    }

    private fun getAddressCandidate(deviceIpAddress: String, addressCandidateDigit: String): String {
        val ipAddressDigits = deviceIpAddress.split(".")

        return "${ipAddressDigits[0]}.${ipAddressDigits[1]}.${ipAddressDigits[2]}.$addressCandidateDigit"
    }

    internal fun pingEndpoint(address: String, endpoint: ConnectDiscoveryEndpoint, pingResult: (statusCode: Int) -> Unit) {
        val requestEndpoint = "http://$address${System.getProperty("halo.connect_http_port")?.let { ":$it" } ?: ""}${endpoint.raw}"

        apiManager.get(requestEndpoint, onCompletion =  { statusCode ->
            pingResult(statusCode)
        })
    }

    private fun pingSecureEndpoint(address: String, endpoint: ConnectDiscoveryEndpoint, pingResult: (serialNo: String?) -> Unit) {
        val requestEndpoint = "https://$address${System.getProperty("halo.connect_https_port")?.let { ":$it" } ?: ""}${endpoint.raw}"

        // pingResult is called once on every path: a non-200 code, malformed JSON, an empty body
        // or an absent serial_no all yield null.
        secureApiManager.get(requestEndpoint, ConnectRequestTimeout.DEFAULT.raw) { statusCode, data, _ ->
            if (statusCode == 200) {
                try {
                    // An empty body makes Gson return null, which fails the non-null type here
                    // with NullPointerException and is caught below.
                    val serialResponse: ConnectSerialRequest = Gson().fromJson(String(data), ConnectSerialRequest::class.java)
                    pingResult(serialResponse.serial_no)
                } catch (e: JsonSyntaxException) {
                    pingResult(null)
                } catch (e: NullPointerException) {
                    pingResult(null)
                }
            } else {
                pingResult(null)
            }
        }
    }
}
