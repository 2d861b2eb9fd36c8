/*
 * Fetches the unit's status. A failure marks the connection failed and drops the unit handle. A
 * success stores the status, derives the registration id and admin password, and posts the status
 * once. A null unit handle leaves everything unchanged.
 */
package app.wfr.home

import codes.ProgrammingCode
import com.pelrotix.WDAL.network.Result
import com.pelrotix.halo.domain.wfr.WFRHomeViewModel
import app.notifications.OnceValue
import logging.Logger2
import kotlinx.coroutines.CoroutineScope
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState

suspend fun WFRHomeViewModel.loadWfrStatus() {
    when (val result = wfr?.getStatus()) {
        is Result.Failure -> {
            Logger2.log("${result.error}")
            connectionState = NetworkConnectionState.CONNECTION_FAILED
            wfr = null
            connectionStateLiveData.postValue(NetworkConnectionState.CONNECTION_FAILED)
        }
        is Result.Success -> {
            val data = result.data
            Logger2.log("Success: data -> $data")

            status = data

            val indoor = data.status.indoor
            val outdoor = data.status.outdoor


            // The indoor modem id wins over the outdoor one; with neither, the id becomes empty,
            // so delayedIccidRequest skips activation.
            this.registrationId =  indoor?.modem1?.iccid ?: (outdoor?.modem1?.iccid ?: "")

            val wfrID = indoor?.WFR_ID ?: outdoor?.WFR_ID
            val macADDR = indoor?.macaddr ?: (outdoor?.macaddr ?: "")
            val filter = preferencesStorage.getConnectAdmins()
                .firstOrNull {
                    it.macAddress == macADDR
                }

            // A saved admin entry whose MAC address matches supplies the password; otherwise it is
            // generated from the unit id, indoor first.
            this.defaultPassword = filter?.adminPassword ?: ProgrammingCode.generateCode2("wfrapi", wfrID)
            statusLiveData.postValue(OnceValue(data))

        }
        else -> {}
    }
}

/** [loadWfrStatus] as a launch block. */
fun LoadWfrStatus(model: WFRHomeViewModel): suspend CoroutineScope.() -> Unit = { model.loadWfrStatus() }
