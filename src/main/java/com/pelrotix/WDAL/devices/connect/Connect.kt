/*
 * Drives one networked device over HTTP, exposing each device command as a suspend function that
 * returns a Result. Most commands go through sendCommand, which builds a credentialed endpoint
 * (secure or plain, by httpsEnabled), stamps the payload with a fresh resource id, posts it,
 * decodes the reply into ConnectResponseObject and only accepts it when the echoed id matches. A
 * per-command handler or callback object then turns that reply into the typed Result and resumes
 * the suspended caller. The status and online checks instead send a GET with no resource id.
 * Shared state is the mutable address, which a successful IP change updates, and networkChangeJob,
 * which connect() starts and disconnect() cancels; every reply status is also checked so a
 * FAILED_TO_CONNECT status disconnects the device.
 */
package com.pelrotix.WDAL.devices.connect

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.pelrotix.WDAL.devices.connect.enums.ConnectAutoConnectOption
import com.pelrotix.WDAL.devices.connect.enums.ConnectBLEConfigureOption
import com.pelrotix.WDAL.devices.connect.enums.ConnectCommandAction
import com.pelrotix.WDAL.devices.connect.enums.ConnectEndpoint
import com.pelrotix.WDAL.devices.connect.enums.ConnectGpsRate
import com.pelrotix.WDAL.devices.connect.enums.ConnectInternetSource
import com.pelrotix.WDAL.devices.connect.enums.ConnectMwanMode
import com.pelrotix.WDAL.devices.connect.enums.ConnectNetworkEncryptionType
import com.pelrotix.WDAL.devices.connect.enums.ConnectNetworkType
import com.pelrotix.WDAL.devices.connect.enums.ConnectRequestTimeout
import com.pelrotix.WDAL.devices.connect.error.ConnectError
import com.pelrotix.WDAL.devices.connect.model.ResourceIdManager
import com.pelrotix.WDAL.devices.connect.model.WifiConnectInformation
import com.pelrotix.WDAL.devices.connect.response.BluetoothConfig
import com.pelrotix.WDAL.devices.connect.response.BluetoothData
import com.pelrotix.WDAL.devices.connect.response.BluetoothResult
import com.pelrotix.WDAL.devices.connect.response.ConnectResponseObject
import com.pelrotix.WDAL.devices.connect.response.ConnectSavedNetwork
import com.pelrotix.WDAL.devices.connect.response.ConnectScanResponse
import com.pelrotix.WDAL.devices.connect.response.ConnectSimInfo
import com.pelrotix.WDAL.devices.connect.response.ConnectStatusInformation
import com.pelrotix.WDAL.devices.connect.response.ConnectedDeviceResponse
import com.pelrotix.WDAL.devices.connect.response.RealTimeData
import com.pelrotix.WDAL.devices.connect.response.WhiteList
import com.pelrotix.WDAL.devices.connect.response.toICCIDFormat
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixNetworkDevice
import com.pelrotix.WDAL.managers.PelrotixNetworkManager
import com.pelrotix.WDAL.network.NetworkPeripheral
import com.pelrotix.WDAL.network.NetworkPeripheralDelegate
import com.pelrotix.WDAL.network.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * One instance per device; address is shadowed by a mutable override so a successful IP change
 * redirects later commands, while serialNumber and httpsEnabled are only read inside this class
 * after construction, and resourceIdManger defaults to a fresh manager per device so each device
 * numbers its own commands.
 */
@Suppress("TooManyFunctions")
class Connect(
    override val name: String,
    address: String,
    override val port: Int = 0,
    private var serialNumber: String? = null,
    private var httpsEnabled: Boolean = false,
    delegate: NetworkPeripheralDelegate? = null,
    private val resourceIdManger: ResourceIdManager = ResourceIdManager()
) : NetworkPeripheral(name, address, port, delegate), PelrotixNetworkDevice {
    /**
     * Log tag for every message here; the status and command paths also log under this tag plus
     * the suffix " Demo".
     */
    val TAG = Connect::class.simpleName
    /**
     * IO-dispatcher scope that hosts only the network-loss watcher; disconnect cancels the job,
     * not this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private var networkChangeJob: Job? = null
    /**
     * Fixed account name paired with the caller-supplied password in every endpoint; the password
     * itself is never stored by this class.
     */
    private val username = "admin"
    /**
     * Private setter means only checkResultToSetLocalIp changes it, so every later endpoint,
     * status check and log line uses the new value.
     */
    override var address: String = address
        private set

    // Network Detection

    private fun detectNetworkChange() {
        // Cancelling the previous watcher first keeps at most one collector alive, so repeated
        // connect() calls do not stack collectors that each call disconnect.
        networkChangeJob?.cancel()
        networkChangeJob = scope.launch {
            // collect keeps the job alive until cancelled; every emission, whatever its value,
            // tears this device down.
            PelrotixNetworkManager.networkDisconnected.collect {
                // disconnect cancels networkChangeJob, which is the job running this collector, so
                // the watcher ends after the first emission it acts on.
                disconnect()
            }
        }
    }

    override fun serialNumber(): String {
        // Falls back to the literal "N/A" when no serial was given, so callers always get a
        // non-null string.
        return serialNumber ?: "N/A"
    }

    override fun type(): PelrotixDeviceType = PelrotixDeviceType.CONNECT

    fun httpsEnabled(): Boolean {
        // The same flag decides, in every request below, whether the SECURE_ variant of an
        // endpoint is used.
        return httpsEnabled
    }

    // Helpers

    fun resolveDeviceConnectionState(statusCode: Int) {
        // Called with the status of every GET and POST before the body is examined, so a
        // FAILED_TO_CONNECT status disconnects the device even though the caller still gets a
        // normal failure Result; any other status leaves the connection state alone.
        if (statusCode == ConnectError.FAILED_TO_CONNECT.statusCode) {
            this.disconnect()
        }
    }

    /**
     * Generic so it accepts the Result<Unit> from sendSetCommand; a Failure leaves address
     * untouched, so a rejected IP change keeps talking to the old address.
     */
    private fun <T> checkResultToSetLocalIp(newIpAddress: String, result: Result<T>) {
        when (result) {
            is Result.Failure -> Unit
            is Result.Success -> {
                // Runs before setIpAddress resumes its caller, so code following the await already
                // sees the new address.
                address = newIpAddress
            }
        }
    }

    // Internal Commands for all other commands to use
    @Suppress("LongParameterList")
    private fun sendCommand(
        adminPassword: String,
        command: ConnectCommandPayload,
        timeout: ConnectRequestTimeout = ConnectRequestTimeout.DEFAULT,
        onCompletion: (Result<ConnectResponseObject>) -> Unit
    ) {
        // Rebuilt on every call from the current address and the password passed in, so a wrong
        // password only affects this one request and shows up through its status.
        val endpoint = ConnectEndpoint.constructEndpointFromCredentials(
            connectEndpoint = if (!httpsEnabled) ConnectEndpoint.COMMAND else ConnectEndpoint.SECURE_COMMAND,
            address = address,
            adminPassword = adminPassword,
            adminUsername = username
        )
        // The endpoint carries the admin credentials, so only the address is logged
        Log.d("$TAG Demo", address)

        // Each command gets a fresh id, overwriting the 0 that every caller passes to the payload
        // constructor; the reply must echo this id to be accepted.
        val id = resourceIdManger.getId()
        // This writes into the caller's payload object, so the id always reflects the latest send
        // of that object.
        command.resourceid = id

        // The timeout enum's raw value goes with the request; the reply arrives as a status code,
        // raw body bytes and an error, and the error is not consulted here.
        ConnectCommandApi.post(
            endpoint = endpoint,
            timeout = timeout.raw,
            payload = command
        ) { status, data, error ->
            resolveDeviceConnectionState(status)
            // The body is decoded for every status, so a non-200 reply with a matching id becomes
            // an error chosen from its status code, while a body that cannot be parsed gives
            // DECODING_FAILURE whatever the status.
            try {
                val model = Gson().fromJson(
                    data.toString(Charsets.UTF_8),
                    ConnectResponseObject::class.java
                )
                // The id is checked before the status: a request stamped 7 whose reply decodes
                // with resourceid 8, or without one, fails with INVALID_RESOURCE_ID even when the
                // status is 200.
                if (model.resourceid == id) {
                    if (status == 200) {
                        onCompletion(Result.Success(model))
                    } else {
                        // The body was valid and matched, but a non-200 status still becomes a
                        // failure mapped from the status code.
                        onCompletion(Result.Failure(PelrotixException(ConnectError.fromStatusCode(status))))
                    }
                } else {
                    // Guards against accepting a reply that was not produced for this request.
                    onCompletion(Result.Failure(PelrotixException(ConnectError.INVALID_RESOURCE_ID)))
                }
            } catch (exception: JsonSyntaxException) {
                // Only the parser message is logged; the body itself is not logged on this path.
                Log.e(TAG, "Error: Unable to decode JSON -> ${exception.localizedMessage}")
                onCompletion(Result.Failure(PelrotixException(ConnectError.DECODING_FAILURE)))
            } catch (exception: NullPointerException) {
                // Gson returns null for an empty body, so reading model.resourceid throws here;
                // that case is reported as DECODING_FAILURE, the same as malformed JSON.
                Log.e(TAG, "Error: Unable to decode JSON -> ${exception.localizedMessage}")
                onCompletion(Result.Failure(PelrotixException(ConnectError.DECODING_FAILURE)))
            }
        }
    }

    /**
     * For commands whose reply carries no data the caller needs; the reply is narrowed to
     * Result<Unit>, and the timeout defaults to DEFAULT unless a caller passes a longer one.
     */
    private fun sendSetCommand(
        adminPassword: String,
        command: ConnectCommandPayload,
        timeout: ConnectRequestTimeout = ConnectRequestTimeout.DEFAULT,
        onCompletion: (Result<Unit>) -> Unit
    ) {
        // A new callback object is built for each reply and invoked once with the full decoded
        // result.
        sendCommand(adminPassword, command, timeout) { result ->
            SendSetCommandCallback(onCompletion)(result)
        }
    }

    /**
     * Fixed DEFAULT timeout; the callback reduces the decoded reply to Result<Boolean> for the two
     * update-check commands.
     */
    private fun sendCheckUpdateCommand(
        adminPassword: String,
        command: ConnectCommandPayload,
        onCompletion: (Result<Boolean>) -> Unit
    ) {
        sendCommand(adminPassword, command, ConnectRequestTimeout.DEFAULT) { result ->
            SendCheckUpdateCommandCallback(onCompletion)(result)
        }
    }

    // Commands
    suspend fun requestStatusInformation(adminPassword: String): Result<ConnectStatusInformation> {
        // Skips sendCommand: this GET carries no resource id, so there is no echo check and the
        // status code alone decides success.
        return suspendCoroutine { continuation ->
            val endpoint = ConnectEndpoint.constructEndpointFromCredentials(
                connectEndpoint = if (!httpsEnabled) ConnectEndpoint.STATUS_INFORMATION else ConnectEndpoint.SECURE_STATUS_INFORMATION,
                address = this.address,
                adminPassword = adminPassword,
                adminUsername = this.username
            )
            // The endpoint carries the admin credentials, so only the address is logged
            Log.d("$TAG Demo", this.address)
            // The third callback value is ignored; only the code selects the branch.
            ConnectCommandApi.get(endpoint) { code, data, networkError ->
                resolveDeviceConnectionState(code)
                if (code == 200) {
                    try {
                        // The full body is written to the debug log before decoding.
                        Log.d(TAG, data.toString(Charsets.UTF_8))
                        val model = Gson().fromJson(
                            data.toString(Charsets.UTF_8),
                            ConnectStatusInformation::class.java
                        )
                        // The decoded status passes through toICCIDFormat before it is handed
                        // back.
                        continuation.resume(Result.Success(model.toICCIDFormat()))
                    } catch (exception: JsonSyntaxException) {
                        Log.e(TAG, "Error: Unable to decode JSON -> ${exception.localizedMessage}")
                        continuation.resume(Result.Failure(PelrotixException(ConnectError.DECODING_FAILURE)))
                    }
                } else {
                    // A non-200 reply is never decoded; its status code is mapped straight to an
                    // error.
                    continuation.resume(Result.Failure(PelrotixException(ConnectError.fromStatusCode(code))))
                }
            }
        }
    }

    suspend fun connectToWifiNetwork(
        adminPassword: String,
        wifiInformation: WifiConnectInformation
    ): Result<Unit> {
        // The same bridge is used by every command below: suspendCoroutine parks the caller until
        // the callback resumes it, and each branch of sendCommand's reply handler calls
        // onCompletion once, so the continuation is resumed once.
        return suspendCoroutine { continuation ->
            sendSetCommand(
                adminPassword,
                ConnectCommandPayload.ConnectToWifi(0, wifiInformation)
            ) { continuation.resume(it) }
        }
    }

    suspend fun connectToSavedWifiNetwork(adminPassword: String, savedSsid: String): Result<Unit> {
        // Selects an already saved network by SSID with the ENABLE action, so no credentials are
        // sent.
        return suspendCoroutine { continuation ->
            sendSetCommand(
                adminPassword,
                ConnectCommandPayload.ConnectToSavedNetwork(0, ConnectCommandAction.ENABLE, savedSsid)
            ) { continuation.resume(it) }
        }
    }

    suspend fun beginBluetoothDiscovery(adminPassword: String): Result<List<BluetoothResult>> {
        // The handler receives the continuation itself, so it, not this method, decides what
        // Success or Failure the caller gets.
        return suspendCoroutine { continuation ->
            sendCommand(
                adminPassword,
                ConnectCommandPayload.BluetoothDiscovery(0, ConnectCommandAction.ENABLE),
                ConnectRequestTimeout.DEFAULT
            ) { BluetoothDiscoveryHandler(continuation)(it) }
        }
    }

    suspend fun getMonitoredData(
        adminPassword: String,
        alwaysShowPaired: Boolean? = null
    ): Result<List<BluetoothData>> {
        // alwaysShowPaired passes into the payload unchanged, including its default of null.
        return suspendCoroutine { continuation ->
            sendCommand(
                adminPassword,
                ConnectCommandPayload.GetBLEData(0, ConnectCommandAction.ENABLE, alwaysShowPaired),
                ConnectRequestTimeout.DEFAULT
            ) { result ->
                MonitoredDataHandler(continuation)(result)
            }
        }
    }

    suspend fun monitorBluetoothDevice(
        adminPassword: String,
        macAddress: String,
        nickname: String,
    ): Result<Boolean> {
        // Uses the longer CONFIG timeout, like the two sensor-configuration commands below.
        return suspendCoroutine { continuation ->
            sendCommand(
                adminPassword,
                ConnectCommandPayload.MonitorSensor(0, ConnectCommandAction.ENABLE, macAddress, nickname),
                ConnectRequestTimeout.CONFIG
            ) { result ->
                MonitorBluetoothDeviceCallback(continuation)(result)
            }
        }
    }

    suspend fun getMonitorList(
        adminPassword: String
    ): Result<List<WhiteList>> {
        // The reply is turned into the list of monitored entries by MonitorListHandler.
        return suspendCoroutine { continuation ->
            sendCommand(
                adminPassword,
                ConnectCommandPayload.GetBLEList(0, ConnectCommandAction.ENABLE),
                ConnectRequestTimeout.DEFAULT
            ) { result ->
                MonitorListHandler(continuation)(result)
            }
        }
    }

    suspend fun removeBLEDevice(
        adminPassword: String,
        macAddress: String,
    ): Result<Boolean> {
        // Removal reports a Boolean through its own callback rather than Unit.
        return suspendCoroutine { continuation ->
            sendCommand(
                adminPassword,
                ConnectCommandPayload.RemoveSensor(0, ConnectCommandAction.ENABLE, macAddress),
                ConnectRequestTimeout.DEFAULT
            ) { result ->
                RemoveBleDeviceCallback(continuation)(result)
            }
        }
    }

    suspend fun readConfigBLESensor(
        adminPassword: String,
        macAddress: String,
        configureOption : ConnectBLEConfigureOption,
        configData : List<BluetoothConfig>
    ): Result<List<BluetoothConfig>> {
        // Read and write send the same ConfigureSensor payload; configureOption is what tells the
        // device which operation to perform, and only the callback differs: here the reply is
        // parsed into a config list.
        return suspendCoroutine { continuation ->
            sendCommand(
                adminPassword,
                ConnectCommandPayload.ConfigureSensor(0, configureOption, macAddress, configData),
                ConnectRequestTimeout.CONFIG
            ) { result ->
                ReadConfigBleSensorCallback(continuation)(result)
            }
        }
    }

    suspend fun writeConfigBLESensor(
        adminPassword: String,
        macAddress: String,
        configureOption : ConnectBLEConfigureOption,
        configData : List<BluetoothConfig>
    ): Result<Boolean> {
        // Same payload as readConfigBLESensor; this callback reduces the reply to a Boolean
        // instead of a list.
        return suspendCoroutine { continuation ->
            sendCommand(
                adminPassword,
                ConnectCommandPayload.ConfigureSensor(0, configureOption, macAddress, configData),
                ConnectRequestTimeout.CONFIG
            ) { result ->
                WriteConfigBleSensorCallback(continuation)(result)
            }
        }
    }

    suspend fun checkSoftwareUpdateAvailable(adminPassword: String): Result<Boolean> {
        // Differs from checkModemSoftwareUpdateAvailable only in the payload type; both share the
        // update-check callback.
        return suspendCoroutine { continuation ->
            sendCheckUpdateCommand(
                adminPassword,
                ConnectCommandPayload.CheckSoftwareUpdate(0, ConnectCommandAction.ENABLE)
            ) { continuation.resume(it) }
        }
    }

    suspend fun checkModemSoftwareUpdateAvailable(adminPassword: String): Result<Boolean> {
        return suspendCoroutine { continuation ->
            sendCheckUpdateCommand(
                adminPassword,
                ConnectCommandPayload.CheckModemSoftware(0, ConnectCommandAction.ENABLE)
            ) { continuation.resume(it) }
        }
    }

    suspend fun getClientList(adminPassword: String): Result<List<ConnectedDeviceResponse>> {
        // ClientListHandler turns the reply into the list of connected devices.
        return suspendCoroutine { continuation ->
            sendCommand(
                adminPassword,
                ConnectCommandPayload.GetClients(0, ConnectCommandAction.ENABLE),
                ConnectRequestTimeout.DEFAULT
            ) { ClientListHandler(continuation)(it) }
        }
    }

    suspend fun scanWifiNetworks(adminPassword: String): Result<List<ConnectScanResponse>> {
        // The reply is parsed into scan results by ScanWifiNetworksCallback.
        return suspendCoroutine { continuation ->
            sendCommand(
                adminPassword,
                ConnectCommandPayload.ScanForWifi(0, ConnectCommandAction.ENABLE),
                ConnectRequestTimeout.DEFAULT
            ) { ScanWifiNetworksCallback(continuation)(it) }
        }
    }

    suspend fun getSimInfo(
        adminPassword: String,
        refreshScan: Boolean = false
    ): Result<List<ConnectSimInfo>> {
        // refreshScan true sends REFRESH instead of ENABLE; this uses the longer DOWNLOAD timeout.
        return suspendCoroutine { continuation ->
            sendCommand(
                adminPassword,
                ConnectCommandPayload.GetSimInfo(0, if (refreshScan) ConnectCommandAction.REFRESH else ConnectCommandAction.ENABLE),
                ConnectRequestTimeout.DOWNLOAD
            ) { SimInfoHandler(continuation)(it) }
        }
    }

    suspend fun setSimSlot(adminPassword: String, simSlot: String): Result<Unit> {
        // Goes through its own callback via sendCommand rather than sendSetCommand, though the
        // caller still gets Result<Unit>.
        return suspendCoroutine { continuation ->
            sendCommand(
                adminPassword,
                ConnectCommandPayload.SetSimSlot(0, ConnectCommandAction.ENABLE, simSlot),
                ConnectRequestTimeout.DEFAULT
            ) { SetSimSlotCallback(continuation)(it) }
        }
    }

    suspend fun setAPN(adminPassword: String, apn: String, provider: String): Result<Unit> {
        // Uses the DOWNLOAD timeout rather than DEFAULT.
        return suspendCoroutine { continuation ->
            sendCommand(
                adminPassword,
                ConnectCommandPayload.SetAPN(0, ConnectCommandAction.ENABLE, apn, provider),
                ConnectRequestTimeout.DOWNLOAD
            ) { SetApnCallback(continuation)(it) }
        }
    }

    suspend fun getSavedNetworks(adminPassword: String): Result<List<ConnectSavedNetwork>> {
        // SavedNetworksHandler turns the reply into the saved-network list.
        return suspendCoroutine { continuation ->
            sendCommand(
                adminPassword,
                ConnectCommandPayload.GetSavedNetworks(0, ConnectCommandAction.ENABLE),
                ConnectRequestTimeout.DEFAULT
            ) { SavedNetworksHandler(continuation)(it) }
        }
    }

    suspend fun deleteAllSavedNetworks(adminPassword: String): Result<Unit> {
        // Clears every saved network in one command with the DEFAULT timeout.
        return suspendCoroutine { continuation ->
            sendSetCommand(
                adminPassword,
                ConnectCommandPayload.DeleteAllSavedNetworks(0, ConnectCommandAction.ENABLE)
            ) { continuation.resume(it) }
        }
    }

    suspend fun deleteSavedNetwork(adminPassword: String, ssidToDelete: String): Result<Unit> {
        // Only the SSID identifies the network to remove.
        return suspendCoroutine { continuation ->
            sendSetCommand(
                adminPassword,
                ConnectCommandPayload.DeleteSavedNetwork(0, ConnectCommandAction.ENABLE, ssidToDelete)
            ) { continuation.resume(it) }
        }
    }

    suspend fun updateSavedNetwork(
        adminPassword: String,
        ssid: String,
        ssidPassword: String,
        encryptionType: ConnectNetworkEncryptionType,
        autoConnectOption: ConnectAutoConnectOption
    ): Result<Unit> {
        // Arguments are positional, so their order must match the UpdateSavedNetwork constructor;
        // note ssidPassword comes before ssid.
        return suspendCoroutine { continuation ->
            sendSetCommand(
                adminPassword,
                ConnectCommandPayload.UpdateSavedNetwork(
                    0,
                    ConnectCommandAction.ENABLE,
                    ssidPassword,
                    ssid,
                    encryptionType,
                    autoConnectOption
                )
            ) { continuation.resume(it) }
        }
    }

    suspend fun issueSoftwareUpdate(
        adminPassword: String,
        clearSettings: String? = null
    ): Result<Unit> {
        // The set wrapper would default to DEFAULT, so DOWNLOAD is passed explicitly;
        // clearSettings goes through as given, null by default.
        return suspendCoroutine { continuation ->
            sendSetCommand(
                adminPassword,
                ConnectCommandPayload.PerformSoftwareUpdate(0, ConnectCommandAction.ENABLE, clearSettings),
                ConnectRequestTimeout.DOWNLOAD
            ) { continuation.resume(it) }
        }
    }

    suspend fun issueModemSoftwareUpdate(adminPassword: String): Result<Unit> {
        // Same DOWNLOAD timeout as the main software update.
        return suspendCoroutine { continuation ->
            sendSetCommand(
                adminPassword,
                ConnectCommandPayload.PerformModemSoftwareUpdate(0, ConnectCommandAction.ENABLE),
                ConnectRequestTimeout.DOWNLOAD
            ) { continuation.resume(it) }
        }
    }

    suspend fun issueReboot(adminPassword: String): Result<Unit> {
        // Uses the DEFAULT timeout of sendSetCommand.
        return suspendCoroutine { continuation ->
            sendSetCommand(
                adminPassword,
                ConnectCommandPayload.IssueReboot(0, ConnectCommandAction.ENABLE)
            ) { continuation.resume(it) }
        }
    }

    suspend fun issueFactoryReset(adminPassword: String): Result<Unit> {
        // Same shape as issueReboot; the reply carries no data beyond success or failure.
        return suspendCoroutine { continuation ->
            sendSetCommand(
                adminPassword,
                ConnectCommandPayload.IssueFactoryReset(0, ConnectCommandAction.ENABLE)
            ) { continuation.resume(it) }
        }
    }

    // Configuration Commands
    suspend fun setAdminPassword(currentAdminPassword: String, newAdminPassword: String): Result<Unit> {
        // Authenticates with the current password while the new one travels in the payload; since
        // no password is kept here, callers must use the new one for every later command after
        // success.
        return suspendCoroutine { continuation ->
            sendSetCommand(
                currentAdminPassword,
                ConnectCommandPayload.ChangeAdminPassword(0, newAdminPassword)
            ) { continuation.resume(it) }
        }
    }

    suspend fun setQuickSetup(currentAdminPassword: String, newAdminPassword: String, ssid: String, ssidPassword: String): Result<Unit> {
        // Also authenticates with the current password; the new admin password and the Wi-Fi
        // credentials are set together in one payload.
        return suspendCoroutine { continuation ->
            sendSetCommand(
                currentAdminPassword,
                ConnectCommandPayload.ConnectQuickSetup(0, newAdminPassword, ssid, ssidPassword, ConnectCommandAction.ENABLE)
            ) { continuation.resume(it) }
        }
    }

    suspend fun setIpAddress(adminPassword: String, newIpAddress: String): Result<Unit> {
        // The new IP is sent to the device while the request itself still goes to the current
        // address.
        return suspendCoroutine { continuation ->
            sendSetCommand(
                adminPassword,
                ConnectCommandPayload.ChangeIpAddress(0, newIpAddress)
            ) {
                // Runs before resume so the address is already switched when the caller continues;
                // a failure keeps the old one.
                checkResultToSetLocalIp(newIpAddress, it)
                // The caller gets the same Result that decided whether the address changed.
                continuation.resume(it)
            }
        }
    }

    suspend fun setInternetSource(adminPassword: String, internetSource: ConnectInternetSource): Result<Unit> {
        // The chosen source is sent as is, with no local state changed.
        return suspendCoroutine { continuation ->
            sendSetCommand(
                adminPassword,
                ConnectCommandPayload.ChangeInternetSource(0, internetSource)
            ) { continuation.resume(it) }
        }
    }

    suspend fun setNetworkInformation(
        adminPassword: String,
        ssid: String?,
        ssidPassword: String?,
        networkType: ConnectNetworkType,
        encryptionType: ConnectNetworkEncryptionType,
        enable: ConnectCommandAction
    ): Result<Unit> {
        // ssid and ssidPassword may be null and are forwarded unchanged.
        return suspendCoroutine { continuation ->
            sendSetCommand(
                adminPassword,
                ConnectCommandPayload.ChangeNetworkInformation(
                    0,
                    networkType,
                    if (networkType != ConnectNetworkType.WIFI_2GHZ) enable else null,
                    encryptionType,
                    ssid,
                    ssidPassword
                )
            ) { continuation.resume(it) }
        }
    }

    suspend fun setGpsReportRate(adminPassword: String, reportRate: ConnectGpsRate): Result<Unit> {
        // The rate enum is sent with a fixed ENABLE action.
        return suspendCoroutine { continuation ->
            sendSetCommand(
                adminPassword,
                ConnectCommandPayload.SetGpsReportRate(0, ConnectCommandAction.ENABLE, reportRate)
            ) { continuation.resume(it) }
        }
    }

    suspend fun setGpsReportWithWifi(adminPassword: String, shouldReportWithWifi: Boolean): Result<Unit> {
        // The outer action is always ENABLE; the Boolean becomes the second action, true sending
        // ENABLE and false sending DISABLE.
        return suspendCoroutine { continuation ->
            sendSetCommand(
                adminPassword,
                ConnectCommandPayload.OnlyReportGpsOnWifi(
                    0,
                    ConnectCommandAction.ENABLE,
                    if (shouldReportWithWifi) ConnectCommandAction.ENABLE else ConnectCommandAction.DISABLE
                )
            ) { continuation.resume(it) }
        }
    }

    // Real Time Data

    suspend fun getRealTimeData(adminPassword: String): Result<RealTimeData> {
        // Unlike the other getters, the result is extracted inline rather than by a handler class.
        return suspendCoroutine { continuation ->
            sendCommand(
                adminPassword,
                ConnectCommandPayload.GetRealTimeData(0, ConnectCommandAction.ENABLE),
                ConnectRequestTimeout.DEFAULT
            ) { result ->
                when (result) {
                    is Result.Success -> {
                        // A successful reply without a RealTimeData field becomes COMMAND_FAILED;
                        // a failure from sendCommand is passed back unchanged.
                        val realTimeData = result.data.RealTimeData
                        if (realTimeData != null) {
                            continuation.resume(Result.Success(realTimeData))
                        } else {
                            continuation.resume(Result.Failure(PelrotixException(ConnectError.COMMAND_FAILED)))
                        }
                    }
                    is Result.Failure -> continuation.resume(result)
                }
            }
        }
    }

    // Multi-WAN
    suspend fun getMwanConfig(adminPassword: String): Result<ConnectMwanMode> {
        return suspendCoroutine { continuation ->
            sendCommand(
                adminPassword,
                ConnectCommandPayload.getMWANConfig(0, ConnectCommandAction.ENABLE),
                ConnectRequestTimeout.DEFAULT
            ) { result ->
                when (result) {
                    is Result.Success -> {
                        // Only the mode of the mwan field is returned; a successful reply without
                        // that field becomes COMMAND_FAILED.
                        val mwan = result.data.mwan
                        if (mwan != null) {
                            continuation.resume(Result.Success(mwan.mode))
                        } else {
                            continuation.resume(Result.Failure(PelrotixException(ConnectError.COMMAND_FAILED)))
                        }
                    }
                    is Result.Failure -> continuation.resume(result)
                }
            }
        }
    }

    // Logging
    suspend fun getLogsUrl(adminPassword: String): Result<String?> {
        // Uses the DOWNLOAD timeout; the String? result type means LogsUrlHandler may report
        // success with no URL.
        return suspendCoroutine { continuation ->
            sendCommand(
                adminPassword,
                ConnectCommandPayload.DownloadLog(0, true),
                ConnectRequestTimeout.DOWNLOAD
            ) { result ->
                LogsUrlHandler(continuation)(result)
            }
        }
    }

    // Other Commands
    suspend fun isDeviceOnline(adminPassword: String): Result<Boolean> {
        // Probes the same status endpoint as requestStatusInformation but never decodes the body.
        return suspendCoroutine { continuation ->
            val endpoint = ConnectEndpoint.constructEndpointFromCredentials(
                connectEndpoint = if (!httpsEnabled) ConnectEndpoint.STATUS_INFORMATION else ConnectEndpoint.SECURE_STATUS_INFORMATION,
                address = address,
                adminPassword = adminPassword,
                adminUsername = username
            )
            ConnectCommandApi.get(endpoint) { code, data, error ->
                resolveDeviceConnectionState(code)
                // Never resumes with a Failure: a non-200 status or a non-null error gives
                // Success(false), while a 200 status with no error gives Success(true).
                continuation.resume(Result.Success(code == 200 && error == null))
            }
        }
    }

    /**
     * No request is sent to the device here: the state is set to CONNECTING, onConnectSuccess
     * runs, the device is registered with the network manager, and the network-loss watcher is
     * started; the returned flow is the base class connectionState.
     */
    override fun connect(isMock: Boolean): StateFlow<NetworkConnectionState> {
        setConnectionState(NetworkConnectionState.CONNECTING)
        onConnectSuccess()
        PelrotixNetworkManager.connectToDevice(this)
        // Started last, so a network-loss emission can only call disconnect after the device is
        // registered.
        detectNetworkChange()
        return connectionState
    }

    /**
     * Undoes connect in reverse order: it stops the watcher, unregisters from the network manager,
     * then runs onClose.
     */
    fun disconnect() {
        // Cancelling first means a later network-loss emission cannot start another disconnect.
        networkChangeJob?.cancel()
        networkChangeJob = null
        PelrotixNetworkManager.disconnectFromDevice(this)
        onClose()
    }
}
