/*
 * Logs that a reboot is starting and reports a REBOOTING snapshot to the status listener.
 */
package com.pelrotix.WDAL.devices.fensario

import android.util.Log
import com.pelrotix.WDAL.ota.OTAStatusSnapshot
import com.pelrotix.WDAL.ota.OTAUpdateState

internal class IduRebootNotifier(
    private val fensario: Fensario,
    private val onStatusChanged: (OTAStatusSnapshot) -> Unit,
) : () -> Unit {
    override fun invoke() {
        Log.d(fensario._TAG, "Fensario is beginning the reboot process")
        // Progress is 100 weighed by FensarioOtaProcess against the state in the Fensario's
        // current snapshot, then truncated to Int. The error is null.
        val snapshot =
            OTAStatusSnapshot(
                OTAUpdateState.REBOOTING,
                with(FensarioOtaProcess) { 100.0.getWeighedPercentage(fensario.currentOtaSnapshot.state) }.toInt(), // IDU Reboot is 100% of its progress
                null,
            )
        onStatusChanged(snapshot)
    }
}
