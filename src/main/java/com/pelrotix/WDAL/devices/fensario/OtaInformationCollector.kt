/*
 * Applies OTA information notifications to the device: OTA state, image state and IDU download
 * progress are each parsed separately and stored when present. The OTA state then sets the IDU OTA
 * availability flag. When that state is active and no job status has yet been marked as received,
 * the job name is requested.
 */
package com.pelrotix.WDAL.devices.fensario

import com.pelrotix.WDAL.devices.fensario.parser.OTAInformationParser
import com.pelrotix.WDAL.devices.fensario.types.enums.OTAState
import com.pelrotix.WDAL.logger.Logger
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.logger.LoggerEventType
import kotlinx.coroutines.flow.FlowCollector

internal class OtaInformationCollector (
    private val parser: OTAInformationParser,
    private val fensario: Fensario,
) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        // Starts as UNKNOWN, so a payload without a parsable OTA state is treated as not active
        // and clears the IDU flag below.
        var newOtaState: OTAState = OTAState.UNKNOWN

        val ota = parser.parseOtaState(value)
        if (ota != null) {
            fensario._otaState.value = ota
            newOtaState = ota
            Logger.log(
                message = "OTA State: ${ota} <OTA Info Characteristic>",
                event = LoggerEventType.ReadingDevice,
                dataType = LoggerDataType.OTAService,
                tag = fensario._TAG,
                stackId = "addOtaServiceObservers"
            )
        }

        val image = parser.parseImageState(value)
        if (image != null) {
            fensario._imageState.value = image
            Logger.log(
                message = "Image State: ${image} <OTA Info Characteristic>",
                event = LoggerEventType.ReadingDevice,
                dataType = LoggerDataType.OTAService,
                tag = fensario._TAG,
                stackId = "addOtaServiceObservers"
            )
        }

        // Progress is truncated rather than rounded when stored, so 42.9 becomes 42, while the log
        // shows the raw value.
        parser.parseDownloadPercentage(value)?.let { float ->
            fensario._iduOtaProgress.value = float.toInt()
            Logger.log(
                message = "IDU OTA progress: ${float} <OTA Info Characteristic>",
                event = LoggerEventType.ReadingDevice,
                dataType = LoggerDataType.OTAService,
                tag = fensario._TAG,
                stackId = "addOtaServiceObservers"
            )
        }

        if (newOtaState == OTAState.ACTIVE) {
            fensario.setOtaAvailableFlags(Fensario.FensarioOTAType.IDU, true)
            // The flag is set before the request, so this path asks for the job name only once
            // while the flag stays true.
            if (!fensario.jobStatusReceived) {
                fensario.jobStatusReceived = true
                fensario.requestOtaJobName()
            }
        } else {
            fensario.setOtaAvailableFlags(Fensario.FensarioOTAType.IDU, false)
        }
    }
}
