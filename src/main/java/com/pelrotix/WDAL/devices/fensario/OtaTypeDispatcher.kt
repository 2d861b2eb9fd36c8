/*
 * Starts the OTA update that matches the given type. IDU and ODU updates each get a relay that
 * records snapshots on the Fensario before forwarding them. A null type ends with a
 * no-update-available error.
 */
package com.pelrotix.WDAL.devices.fensario

import com.pelrotix.WDAL.devices.fensario.Fensario.FensarioOTAType
import com.pelrotix.WDAL.ota.OTAError
import com.pelrotix.WDAL.ota.OTAStatusSnapshot

internal class OtaTypeDispatcher(
    private val fensario: Fensario,
    private val onStatusChanged: (OTAStatusSnapshot) -> Unit,
) : (Fensario.FensarioOTAType?) -> Unit {
    override fun invoke(type: Fensario.FensarioOTAType?) {
        // Any other non-null type falls to the empty branch, so nothing starts and the listener
        // gets no snapshot.
        when (type) {
            FensarioOTAType.IDU -> fensario.startIduUpdate(IduOtaSnapshotRelay(fensario, onStatusChanged))
            FensarioOTAType.ODU -> fensario.startOduUpdate(OduOtaSnapshotRelay(fensario, onStatusChanged))
            null ->
                fensario.startOtaUpdateExitWithError(
                    onStatusChanged,

                    OTAError.NO_OTA_UPDATE_AVAILABLE,
                )
            else -> {}
        }
    }
}
