/*
 * Checks that a just-reached Connect device is the one being set up by comparing its serial number
 * with the expected one. A match continues setup on the view model; a mismatch marks the
 * connection failed and disconnects. When the device reports "N/A", the serial comes from a status
 * request instead, and a credential error there becomes an auth-required or configured flag. The
 * caller's scope is cancelled at the end.
 */
package com.pelrotix.halo.domain.connect

import app.connect.home.SetupError
import com.pelrotix.WDAL.devices.connect.Connect
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixNetworkDevice
import com.pelrotix.WDAL.network.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import logging.Logger2

suspend fun checkConnectStatus(
    scope: CoroutineScope,
    peripheral: PelrotixNetworkDevice?,
    model: ConnectHomeViewModel,
    ssid: String?,
    serialNumber: String
) {

    // The smart cast makes peripheral a Connect for the rest of the function; a null or any other
    // device type throws here, before any state changes.
    peripheral as Connect
    Logger2.log("Serial Number: ${peripheral.serialNumber()}")

    if (peripheral.serialNumber() != "N/A") {
        if (peripheral.serialNumber() == serialNumber) {

            model.connectToDevice(peripheral)
            model.saveDeviceCredentials(serialNumber, model.username)

            // Resumes setup from the pending configuration error; with no answer from the cloud yet
            // the status is loaded with the password at hand.
            (model.networkConfigState.value ?: Pair(SetupError.TimedOut, null)).let {
                // AdminPassword and NoPassword lead to admin login; NoConfig and TimedOut,
                // including the missing-state default, lead to a status load; any other error
                // leaves setup where it is.
                when (it.first) {
                    SetupError.AdminPassword,
                    SetupError.NoPassword -> {
                        model.startAdminLogin(model.username)
                    }
                    SetupError.NoConfig, SetupError.TimedOut -> {
                        model.startStatusLoad(model.username)
                    }
                    else -> {}
                }
            }

        } else {
            // A mismatch clears the kept device and sets both the plain field and the flow, so
            // observers of either see the failure, before the link is dropped.
            model.connectionState = NetworkConnectionState.CONNECTION_FAILED
            model.connect = null
            model.connectionStateFlow.value = NetworkConnectionState.CONNECTION_FAILED

            peripheral.disconnect()

        }

    } else {

        // Serial number not known yet: read it from the device's status information
        when (val result = peripheral.requestStatusInformation(model.username)) {
            is Result.Failure -> {
                Logger2.log(result.error.toString())
                // Errors are told apart only by their text, matched case-sensitively; a credential
                // or unknown error asks the UI for a login when an SSID was given, otherwise marks
                // the device as configured.
                if (result.error.toString().contains("username and/or password", false)
                    || result.error.toString().contains("unknown error", false)
                ) {

                    if (ssid != null)
                        model.authRequired.value = true
                    else
                        model.isConfigured.value = true
                    peripheral.disconnect()

                } else {
                    model.connectionState = NetworkConnectionState.CONNECTION_FAILED
                    model.connect = null
                    model.connectionStateFlow.value = NetworkConnectionState.CONNECTION_FAILED

                    peripheral.disconnect()

                }
            }
            is Result.Success -> {
                val data = result.data
                // A missing board or serial compares as null and so counts as a mismatch.
                if (data.board?.serial_no == serialNumber) {
                    model.connectToDevice(peripheral)
                    model.saveDeviceCredentials(serialNumber, model.username)

                    (model.networkConfigState.value ?: Pair(SetupError.TimedOut, null)).let {
                        // Same dispatch on the pending configuration error as in the known-serial
                        // branch above.
                        when (it.first) {
                            SetupError.AdminPassword,
                            SetupError.NoPassword -> {
                                model.startAdminLogin(model.username)
                            }
                            SetupError.NoConfig, SetupError.TimedOut -> {
                                model.startStatusLoad(model.username)
                            }
                            else -> {}
                        }
                    }

                } else {
                    model.connectionState = NetworkConnectionState.CONNECTION_FAILED
                    model.connect = null
                    model.connectionStateFlow.value = NetworkConnectionState.CONNECTION_FAILED

                    peripheral.disconnect()

                }
            }
            else -> {}
        }

    }
    // Cancels the scope passed in, which also cancels this coroutine if it runs there; an
    // exception thrown above skips this call.
    scope.cancel(null)
}
