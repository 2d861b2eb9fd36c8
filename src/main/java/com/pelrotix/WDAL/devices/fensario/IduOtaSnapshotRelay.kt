/*
 * Stores each IDU OTA snapshot as the Fensario's current snapshot, then passes it on to the status
 * listener.
 */
package com.pelrotix.WDAL.devices.fensario

import com.pelrotix.WDAL.ota.OTAStatusSnapshot

internal class IduOtaSnapshotRelay(
    private val fensario: Fensario,
    private val onStatusChanged: (OTAStatusSnapshot) -> Unit,
) : (OTAStatusSnapshot) -> Unit {
    override fun invoke(snapshot: OTAStatusSnapshot) {
        fensario.currentOtaSnapshot = snapshot
        onStatusChanged(snapshot)
    }
}
