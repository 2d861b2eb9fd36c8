/*
 * Talks to a WFR unit over HTTP. Each public suspend function builds a query string for the unit's
 * command or status endpoint, sends it through WFRCommandAPI.get, and resumes a suspendCoroutine
 * continuation with a Result. Command calls share sendCommand, which decodes the body into a
 * WFRResponseObject; several callers then decode its data field again into a typed model.
 * Connection state is held in a StateFlow that connect() and disconnect() set locally while also
 * telling PelrotixNetworkManager. Every HTTP callback first goes through
 * resolveDeviceConnectionState, so a FAILED_TO_CONNECT status from any request moves the device to
 * DISCONNECTED.
 */
package com.pelrotix.WDAL.devices.wfr

import android.net.Uri
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.pelrotix.WDAL.devices.connect.error.ConnectError
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.WDAL.devices.wfr.enums.WFRCommands
import com.pelrotix.WDAL.devices.wfr.enums.WFREndpoint
import com.pelrotix.WDAL.devices.wfr.enums.WFRInternetSource
import com.pelrotix.WDAL.devices.wfr.enums.WFRNetworkEncryptResponseTypes
import com.pelrotix.WDAL.devices.wfr.enums.WFRNetworkEncryptionTypes
import com.pelrotix.WDAL.devices.wfr.enums.WFRNetworkOptions
import com.pelrotix.WDAL.devices.wfr.enums.WFRNetworkTypes
import com.pelrotix.WDAL.devices.wfr.enums.WFRRequestTimeout
import com.pelrotix.WDAL.devices.wfr.response.WFRConnectedWifiResponse
import com.pelrotix.WDAL.devices.wfr.response.WFRResponseObject
import com.pelrotix.WDAL.devices.wfr.response.WFRSavedNetwork
import com.pelrotix.WDAL.devices.wfr.response.WFRScanResponse
import com.pelrotix.WDAL.devices.wfr.response.WFRStatus
import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixNetworkDevice
import com.pelrotix.WDAL.managers.PelrotixNetworkManager
import com.pelrotix.WDAL.network.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The address is used in every endpoint this class builds. The identifier is kept only as the
 * serial number.
 */
class WFR(override val address: String, identifier: String) : PelrotixNetworkDevice {
    val TAG = WFR::class.simpleName

    /**
     * Sent as the user on every command endpoint. The status endpoint gets null for both user and
     * password instead.
     */
    private val username = "wfrapi"
    /**
     * Used only to run the disconnect watcher. Nothing here cancels the scope itself, so
     * disconnect stops the job, not the scope.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
    /**
     * Holds only the most recently launched watcher, because each detectNetworkChange call
     * overwrites this reference.
     */
    private var networkChangeJob: Job? = null

    /**
     * Starts as DISCONNECTED and changes only through setConnectionState.
     */
    private val _connectionState: MutableStateFlow<NetworkConnectionState> = MutableStateFlow(NetworkConnectionState.DISCONNECTED)
    val connectionState: StateFlow<NetworkConnectionState> = _connectionState

    private val serialNumber: String = identifier

    /**
     * Sets CONNECTING and then, in the same call, CONNECTED through onConnectSuccess, without
     * sending any request to the unit. Because a StateFlow keeps only its latest value, collectors
     * may never observe CONNECTING, and the returned flow already reads CONNECTED.
     */
    fun connect(isMock: Boolean = false) : StateFlow<NetworkConnectionState> {
        this.setConnectionState(NetworkConnectionState.CONNECTING)
        this.onConnectSuccess(this)
        return connectionState
    }

    /**
     * Cancels the watcher before reporting the close. Calling it a second time sets DISCONNECTED
     * again and calls disconnectFromDevice again.
     */
    fun disconnect() {
        networkChangeJob?.cancel()
        onClose(this)
    }

    /**
     * Returns the identifier passed to the constructor, unchanged.
     */
    override fun serialNumber(): String {
        return serialNumber
    }

    override fun type(): PelrotixDeviceType {
        return PelrotixDeviceType.WIFI_RANGER
    }

    // Drops the connection once the network manager reports this device as gone
    private fun detectNetworkChange() {
        // Each connect() call starts another collector. Each collector ends after the first
        // matching address or when disconnect() is called.
        networkChangeJob = scope.launch {
            // networkDisconnected emits device addresses. Only an address equal to this device's
            // address ends the connection; any other address is ignored.
            PelrotixNetworkManager.networkDisconnected.collect { disconnectedAddress ->
                if (disconnectedAddress == this@WFR.address) {
                    // disconnect() cancels networkChangeJob. That job is this coroutine only when
                    // it is the most recent watcher.
                    disconnect()
                    // Ends this collector even when networkChangeJob already points to a newer
                    // watcher, so this coroutine does not keep running after disconnecting.
                    cancel()
                }
            }
        }
    }

    /**
     * The local state is set to DISCONNECTED before the manager is told that the device is gone.
     */
    private fun onClose(wfr: WFR) {
        setConnectionState(NetworkConnectionState.DISCONNECTED)
        PelrotixNetworkManager.disconnectFromDevice(wfr)
    }

    /**
     * The watcher is launched last, after the state is CONNECTED and the manager has been told
     * about the device.
     */
    private fun onConnectSuccess(wfr: WFR) {
        setConnectionState(NetworkConnectionState.CONNECTED)
        PelrotixNetworkManager.connectToDevice(wfr)
        detectNetworkChange()
    }

    /**
     * Runs on every HTTP callback before the body is read. Only the FAILED_TO_CONNECT code
     * triggers disconnect; any other code, including other errors, leaves the state as it is.
     */
    fun resolveDeviceConnectionState(statusCode: Int)  {
        if (statusCode == ConnectError.FAILED_TO_CONNECT.statusCode) { this.disconnect() }
    }

    /**
     * Most commands use the DEFAULT timeout. Callers that pass CHECK_FOR_UPDATE get that entry's
     * raw value instead.
     */
    private fun sendCommand(timeout: WFRRequestTimeout = WFRRequestTimeout.DEFAULT, endpoint: String,
                                    onCompletion: (Result<WFRResponseObject>) -> Unit) {
        WFRCommandAPI.get(endpoint, timeout.raw) { statusCode, data, _ ->
            this.resolveDeviceConnectionState(statusCode)
            try {
                val dataAsString = String(data)
                // The body is decoded before the status is checked. So a non-200 reply whose body
                // is not valid JSON ends as DECODING_FAILURE rather than as the error for its
                // status code.
                val response = Gson().fromJson(dataAsString, WFRResponseObject::class.java)
                if (statusCode == 200) {
                    onCompletion(Result.Success(response))
                } else {
                    // The decoded body is dropped, and the HTTP code is mapped through
                    // ConnectError.fromStatusCode.
                    onCompletion(Result.Failure(PelrotixException(ConnectError.fromStatusCode(statusCode))))
                }
            } catch (e : JsonSyntaxException) {
                Log.e(TAG, "Error: Unable to decode JSON -> ${e.localizedMessage}")
                onCompletion(Result.Failure(PelrotixException(ConnectError.DECODING_FAILURE)))
            } catch (e : NullPointerException) {
                Log.e(TAG, "Error: Unable to decode JSON -> ${e.localizedMessage}")
                onCompletion(Result.Failure(PelrotixException(ConnectError.DECODING_FAILURE)))
            }
        }
    }

    /**
     * MutableStateFlow accepts value writes from any thread. This matters because the watcher
     * coroutine on Dispatchers.Default also writes here through disconnect.
     */
    private fun setConnectionState(state: NetworkConnectionState) {
        _connectionState.value = state
    }

    /**
     * Percent-encodes free text for the query. For example, "my net&1" becomes "my%20net%261", so
     * an & inside a value cannot start a new parameter.
     */
    private fun encodeParam(value: String): String {
        return Uri.encode(value)
    }

    /**
     * Each command wrapper resumes its continuation once from the callback. If WFRCommandAPI.get
     * never calls back, the caller stays suspended, since suspendCoroutine adds no timeout of its
     * own.
     */
    suspend fun changeAdminPassword(apiPassword: String, newAdminPassword: String) : Result<Boolean> = suspendCoroutine { continuation ->
        val endpoint = WFREndpoint.constructEndpointFromCredentials(WFREndpoint.COMMAND, this.address, this.username, apiPassword) +
                "&command=" + WFRCommands.CHANGE_ADMIN_PASSWORD.raw +
                "&param1=${encodeParam(newAdminPassword)}"
        // A successful response body is discarded and true is returned. A failure is forwarded
        // unchanged.
        this.sendCommand(endpoint = endpoint, onCompletion = { result ->
            when (result) {
                is Result.Success -> continuation.resume(Result.Success(true))
                is Result.Failure -> continuation.resume(result)
            }
        })
    }

    suspend fun changeNetwork(apiPassword: String, network: WFRNetworkTypes, enable: WFRNetworkOptions? = null,
                              ssid: String? = null, key: String? = null, encrypt: WFRNetworkEncryptionTypes? = null,
                              hidden: WFRNetworkOptions? = null) : Result<Boolean> = suspendCoroutine { continuation ->
        var endpoint = WFREndpoint.constructEndpointFromCredentials(WFREndpoint.COMMAND, this.address, this.username, apiPassword) +
                "&command=" + WFRCommands.CHANGE_NETWORK.raw +
                "&param1=${network.name}"

        // Each optional value is appended only when it is non-null, so param numbers can skip.
        // Passing only ssid gives "&param1=...&param3=..." with no param2. Each field keeps its
        // own fixed number whether or not the others are present.
        enable?.let {
            // Enum options go into the query by name without encoding, while ssid and key are
            // encoded.
            endpoint += "&param2=${it.name}"
        }
        ssid?.let {
            endpoint += "&param3=${encodeParam(it)}"
        }
        key?.let {
            endpoint += "&param4=${encodeParam(it)}"
        }
        encrypt?.let {
            // The encryption type is sent by its raw value rather than its name.
            endpoint += "&param5=${it.raw}"
        }
        hidden?.let {
            endpoint += "&param6=${it.name}"
        }

        this.sendCommand(endpoint = endpoint, onCompletion = { result ->
            when (result) {
                is Result.Success -> continuation.resume(Result.Success(true))
                is Result.Failure -> continuation.resume(result)
            }
        })
    }

    /**
     * Uses the longer CHECK_FOR_UPDATE timeout instead of DEFAULT.
     */
    suspend fun checkForSoftwareUpdate(apiPassword: String) : Result<Boolean> = suspendCoroutine { continuation ->
        val endpoint = WFREndpoint.constructEndpointFromCredentials(WFREndpoint.COMMAND, this.address, this.username, apiPassword) +
                "&command=" + WFRCommands.CHECK_FOR_SOFTWARE.raw

        this.sendCommand(WFRRequestTimeout.CHECK_FOR_UPDATE, endpoint) { result ->
            when (result) {
                is Result.Success -> continuation.resume(Result.Success(true))
                is Result.Failure -> continuation.resume(result)
            }
        }
    }

    /**
     * The ssid is encoded into param1 to pick which saved network to join.
     */
    suspend fun connectToSavedNetwork(apiPassword: String, ssid: String) : Result<Boolean> = suspendCoroutine { continuation ->
        val endpoint = WFREndpoint.constructEndpointFromCredentials(WFREndpoint.COMMAND, this.address, this.username, apiPassword) +
                "&command=" + WFRCommands.CONNECT_TO_SAVED_NETWORK.raw +
                "&param1=${encodeParam(ssid)}"
        this.sendCommand(endpoint = endpoint, onCompletion = { result ->
            when (result) {
                is Result.Success -> continuation.resume(Result.Success(true))
                is Result.Failure -> continuation.resume(result)
            }
        })
    }

    /**
     * The query starts at param2 and sends no param1. The ssid and key are encoded, and encrypt
     * goes in by its urlParameter, so an ssid "a b" is sent as "a%20b".
     */
    suspend fun connectToWifiNetwork(apiPassword: String, ssid: String, encrypt: WFRNetworkEncryptResponseTypes,
                                     key: String) : Result<Boolean> = suspendCoroutine { continuation ->
        val endpoint = WFREndpoint.constructEndpointFromCredentials(WFREndpoint.COMMAND, this.address, this.username, apiPassword) +
                "&command=" + WFRCommands.CONNECT_TO_WIFI.raw +
                "&param2=${encodeParam(ssid)}" +
                "&param3=${encrypt.urlParameter}" +
                "&param4=${encodeParam(key)}"

        // Uses the CHECK_FOR_UPDATE timeout rather than DEFAULT.
        this.sendCommand(WFRRequestTimeout.CHECK_FOR_UPDATE, endpoint) { result ->
            when (result) {
                is Result.Success -> continuation.resume(Result.Success(true))
                is Result.Failure -> continuation.resume(result)
            }
        }
    }

    /**
     * Takes no parameters beyond the command itself.
     */
    suspend fun deleteAllSavedNetworks(apiPassword: String) : Result<Boolean> = suspendCoroutine { continuation ->
        val endpoint = WFREndpoint.constructEndpointFromCredentials(WFREndpoint.COMMAND, this.address, this.username, apiPassword) +
                "&command=" + WFRCommands.DELETE_ALL_SAVED_NETWORKS.raw

        this.sendCommand(endpoint = endpoint, onCompletion = { result ->
            when (result) {
                is Result.Success -> continuation.resume(Result.Success(true))
                is Result.Failure -> continuation.resume(result)
            }
        })
    }

    /**
     * Only the encoded ssid identifies which saved network to remove.
     */
    suspend fun deleteSavedNetwork(apiPassword: String, ssid: String) : Result<Boolean> = suspendCoroutine { continuation ->
        val endpoint = WFREndpoint.constructEndpointFromCredentials(WFREndpoint.COMMAND, this.address, this.username, apiPassword) +
                "&command=" + WFRCommands.DELETE_SAVED_NETWORK.raw +
                "&param1=${encodeParam(ssid)}"

        this.sendCommand(endpoint = endpoint, onCompletion = { result ->
            when (result) {
                is Result.Success -> continuation.resume(Result.Success(true))
                is Result.Failure -> continuation.resume(result)
            }
        })
    }

    /**
     * Uses the CHECK_FOR_UPDATE timeout rather than DEFAULT.
     */
    suspend fun disconnectFromWifiNetwork(apiPassword: String) : Result<Boolean> = suspendCoroutine { continuation ->
        val endpoint = WFREndpoint.constructEndpointFromCredentials(WFREndpoint.COMMAND, this.address, this.username, apiPassword) +
                "&command=" + WFRCommands.DISCONNECT_WIFI.raw

        this.sendCommand(WFRRequestTimeout.CHECK_FOR_UPDATE, endpoint) { result ->
            when (result) {
                is Result.Success -> continuation.resume(Result.Success(true))
                is Result.Failure -> continuation.resume(result)
            }
        }
    }

    suspend fun getAPN(apiPassword: String) : Result<String> = suspendCoroutine { continuation ->
        val endpoint = WFREndpoint.constructEndpointFromCredentials(WFREndpoint.COMMAND, this.address, this.username, apiPassword) +
                "&command=" + WFRCommands.GET_APN.raw

        // The APN is the response's data field read through asString. The rest of the response is
        // dropped.
        this.sendCommand(endpoint = endpoint, onCompletion = { result ->
            when (result) {
                is Result.Success -> continuation.resume(Result.Success(result.data.data.asString))
                is Result.Failure -> continuation.resume(result)
            }
        })
    }

    suspend fun getConnectedWifi(apiPassword: String) : Result<WFRConnectedWifiResponse> = suspendCoroutine { continuation ->
        val endpoint = WFREndpoint.constructEndpointFromCredentials(WFREndpoint.COMMAND, this.address, this.username, apiPassword) +
                "&command=" + WFRCommands.GET_CONNECTED_WIFI.raw

        // The data field is decoded a second time, now into WFRConnectedWifiResponse.
        this.sendCommand(endpoint = endpoint, onCompletion = { result ->
            when (result) {
                is Result.Success -> continuation.resume(Result.Success(
                        Gson().fromJson(result.data.data, WFRConnectedWifiResponse::class.java)))
                is Result.Failure -> continuation.resume(result)
            }
        })
    }

    suspend fun getSavedNetworks(apiPassword: String) : Result<List<WFRSavedNetwork>> = suspendCoroutine { continuation ->
        val endpoint = WFREndpoint.constructEndpointFromCredentials(WFREndpoint.COMMAND, this.address, this.username, apiPassword) +
                "&command=" + WFRCommands.GET_SAVED_NETWORKS.raw

        // The data field is decoded as an array and then copied into a List.
        this.sendCommand(endpoint = endpoint, onCompletion = { result ->
            when (result) {
                is Result.Success -> continuation.resume(Result.Success(
                        Gson().fromJson(result.data.data, Array<WFRSavedNetwork>::class.java).toList()))
                is Result.Failure -> continuation.resume(result)
            }
        })
    }

    /**
     * Calls the status endpoint with null user and password, and calls WFRCommandAPI.get directly.
     * The body is therefore parsed as a WFRStatus, not as a WFRResponseObject.
     */
    suspend fun getStatus() : Result<WFRStatus> = suspendCoroutine { continuation ->
        val endpoint = WFREndpoint.constructEndpointFromCredentials(WFREndpoint.STATUS, this.address, null, null)

        WFRCommandAPI.get(endpoint, WFRRequestTimeout.DEFAULT.raw) { statusCode, data, _ ->
            this.resolveDeviceConnectionState(statusCode)
            // Unlike sendCommand, the status code is checked before decoding, so a non-200 reply
            // is never parsed.
            if (statusCode == 200) {
                try {
                    val status = Gson().fromJson(String(data), WFRStatus::class.java)
                    continuation.resume(Result.Success(status))
                } catch (e : JsonSyntaxException) {
                    Log.e(TAG, "Error: Unable to decode JSON -> ${e.localizedMessage}")
                    continuation.resume(Result.Failure(PelrotixException(ConnectError.DECODING_FAILURE)))
                }
            } else {
                continuation.resume(Result.Failure(PelrotixException(ConnectError.fromStatusCode(statusCode))))
            }
        }
    }

    /**
     * Reaches the same status endpoint as getStatus but ignores the body.
     */
    suspend fun isDeviceOnline() : Result<Boolean> = suspendCoroutine { continuation ->
        val endpoint = WFREndpoint.constructEndpointFromCredentials(WFREndpoint.STATUS, address = this.address, null, null)

        WFRCommandAPI.get(endpoint, WFRRequestTimeout.DEFAULT.raw) { statusCode, _, _ ->
            this.resolveDeviceConnectionState(statusCode)
            // Never returns Failure. For example, a 404 gives Success(false) and a 200 gives
            // Success(true); a FAILED_TO_CONNECT code still disconnects the device before
            // resuming.
            continuation.resume(Result.Success(statusCode == 200))
        }
    }

    suspend fun restartUnit(apiPassword: String) : Result<Boolean> = suspendCoroutine { continuation ->
        val endpoint = WFREndpoint.constructEndpointFromCredentials(WFREndpoint.COMMAND, this.address, this.username, apiPassword) +
                "&command=" + WFRCommands.RESTART_UNIT.raw

        // Only the command's success or failure is reported, with no payload.
        this.sendCommand(endpoint = endpoint, onCompletion = { result ->
            when (result) {
                is Result.Success -> continuation.resume(Result.Success(true))
                is Result.Failure -> continuation.resume(result)
            }
        })
    }

    suspend fun scanWifiNetworks(apiPassword: String) : Result<List<WFRScanResponse>> = suspendCoroutine { continuation ->
        val endpoint = WFREndpoint.constructEndpointFromCredentials(WFREndpoint.COMMAND, this.address, this.username, apiPassword) +
                "&command=" + WFRCommands.SCAN_WIFI.raw

        // The data field is decoded as an array of scan results and then copied into a List.
        this.sendCommand(endpoint = endpoint, onCompletion = { result ->
            when (result) {
                is Result.Success -> continuation.resume(Result.Success(
                        Gson().fromJson(result.data.data, Array<WFRScanResponse>::class.java).toList()))
                is Result.Failure -> continuation.resume(result)
            }
        })
    }

    /**
     * The encoded APN goes in param2, with no param1 sent.
     */
    suspend fun setAPN(apiPassword: String, apn: String) : Result<Boolean> = suspendCoroutine { continuation ->
        val endpoint = WFREndpoint.constructEndpointFromCredentials(WFREndpoint.COMMAND, this.address, this.username, apiPassword) +
                "&command=" + WFRCommands.SET_APN.raw +
                "&param2=${encodeParam(apn)}"

        this.sendCommand(endpoint = endpoint, onCompletion = { result ->
            when (result) {
                is Result.Success -> continuation.resume(Result.Success(true))
                is Result.Failure -> continuation.resume(result)
            }
        })
    }

    /**
     * The source is sent by its enum name, without encoding.
     */
    suspend fun setInternetSource(apiPassword: String, internetSource: WFRInternetSource) : Result<Boolean> = suspendCoroutine { continuation ->
        val endpoint = WFREndpoint.constructEndpointFromCredentials(WFREndpoint.COMMAND, this.address, this.username, apiPassword) +
                "&command=" + WFRCommands.INTERNET_SOURCE.raw +
                "&param1=${internetSource.name}"

        this.sendCommand(endpoint = endpoint, onCompletion = { result ->
            when (result) {
                is Result.Success -> continuation.resume(Result.Success(true))
                is Result.Failure -> continuation.resume(result)
            }
        })
    }

    /**
     * The encoded ssid is always sent in param1. The key and encryption type are added only when
     * given and keep their numbers 2 and 3, so passing only newEncrypt gives param1 and param3.
     */
    suspend fun updateSavedNetwork(apiPassword: String, ssid: String, newKey: String? = null,
                                   newEncrypt: WFRNetworkEncryptResponseTypes? = null) : Result<Boolean> = suspendCoroutine { continuation ->
        var endpoint = WFREndpoint.constructEndpointFromCredentials(WFREndpoint.COMMAND, this.address, this.username, apiPassword) +
                "&command=" + WFRCommands.UPDATE_SAVED_NETWORK.raw +
                "&param1=" + encodeParam(ssid)

        newKey?.let {
            endpoint += "&param2=${encodeParam(it)}"
        }

        newEncrypt?.let {
            // Encryption is sent by its urlParameter, as in connectToWifiNetwork.
            endpoint += "&param3=${it.urlParameter}"
        }

        this.sendCommand(endpoint = endpoint, onCompletion = { result ->
            when (result) {
                is Result.Success -> continuation.resume(Result.Success(true))
                is Result.Failure -> continuation.resume(result)
            }
        })
    }

    /**
     * Uses the CHECK_FOR_UPDATE timeout, like checkForSoftwareUpdate.
     */
    suspend fun updateSoftware(apiPassword: String) : Result<Boolean> = suspendCoroutine { continuation ->
        val endpoint = WFREndpoint.constructEndpointFromCredentials(WFREndpoint.COMMAND, this.address, this.username, apiPassword) +
                "&command=" + WFRCommands.UPDATE_SOFTWARE.raw

        // Success returns true and ignores the response body.
        this.sendCommand(WFRRequestTimeout.CHECK_FOR_UPDATE, endpoint) { result ->
            when (result) {
                is Result.Success -> continuation.resume(Result.Success(true))
                is Result.Failure -> continuation.resume(result)
            }
        }
    }

}
