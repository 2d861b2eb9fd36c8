/*
 * Passes each OTA snapshot to the status listener. Before that, it stores any error the snapshot
 * carries in the shared holder. A snapshot with no error leaves the stored error unchanged.
 */
package com.pelrotix.WDAL.devices.fensario

import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.WDAL.ota.OTAStatusSnapshot
import kotlin.jvm.internal.Ref

internal class OduStatusErrorRecorder(
    private val onStatusChanged: (OTAStatusSnapshot) -> Unit,
    private val errorOccurred: Ref.ObjectRef<PelrotixError>,
) : (OTAStatusSnapshot) -> Unit {
    override fun invoke(snapshot: OTAStatusSnapshot) {
        snapshot.error?.let { errorOccurred.element = it }
        onStatusChanged(snapshot)
    }
}
