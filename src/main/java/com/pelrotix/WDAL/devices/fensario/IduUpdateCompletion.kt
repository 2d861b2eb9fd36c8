/*
 * Handles the final OTA snapshot. It keeps the snapshot's error, if any, in the shared holder,
 * clears the Fensario's local OTA properties, and then reports the snapshot.
 */
package com.pelrotix.WDAL.devices.fensario

import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.WDAL.ota.OTAStatusSnapshot
import kotlin.jvm.internal.Ref

internal class IduUpdateCompletion(
    private val fensario: Fensario,
    private val onStatusChanged: (OTAStatusSnapshot) -> Unit,
    private val errorOccurred: Ref.ObjectRef<PelrotixError>,
) : (OTAStatusSnapshot) -> Unit {
    override fun invoke(finalSnapshot: OTAStatusSnapshot) {
        finalSnapshot.error?.let { errorOccurred.element = it }
        // The reset runs before the listener call, so the listener sees OTA properties that are
        // already cleared.
        fensario.resetLocalOtaProperties()
        onStatusChanged(finalSnapshot)
    }
}
