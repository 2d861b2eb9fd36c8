/*
 * Passes each OTA status snapshot unchanged to the status listener and does nothing else.
 */
package com.pelrotix.WDAL.devices.fensario

import com.pelrotix.WDAL.ota.OTAStatusSnapshot

internal class IduStatusForwarder(
    private val onStatusChanged: (OTAStatusSnapshot) -> Unit,
) : (OTAStatusSnapshot) -> Unit {
    override fun invoke(snapshot: OTAStatusSnapshot) = onStatusChanged(snapshot)
}
