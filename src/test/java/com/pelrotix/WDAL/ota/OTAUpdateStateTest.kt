/*
 * Checks OTAUpdateState's transitions and byte lookup, and the conversion of an OTAReportingResult
 * into an OTAStatusSnapshot. nextState, fromByte and toOtaStatusSnapshot are each pinned with a
 * typical value and an edge case: the last state, an unknown byte and a result with no state.
 */
package com.pelrotix.WDAL.ota

import com.pelrotix.WDAL.devices.haloHub.models.OTAReportingResult
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class OTAUpdateStateTest {

    @Test
    fun nextStateIsTheFirstEntryOfTheFollowingStage() {
        assertEquals(OTAUpdateState.INSTALLING, OTAUpdateState.DOWNLOAD_VALIDATED.nextState)
        // A failed download leads back to IDLE, and DEVICE_UPDATED has no successor.
        assertEquals(OTAUpdateState.IDLE, OTAUpdateState.DOWNLOAD_FAILED.nextState)
        assertNull(OTAUpdateState.DEVICE_UPDATED.nextState)
    }

    @Test
    fun fromByteMatchesTheStateByte() {
        assertEquals(OTAUpdateState.DEVICE_UPDATED, OTAUpdateState.fromByte(8))
        // Byte 0 is a real entry, NA. Byte 12 has no state and gives null rather than throwing.
        assertEquals(OTAUpdateState.NA, OTAUpdateState.fromByte(0))
        assertNull(OTAUpdateState.fromByte(12))
    }

    @Test
    fun reportingResultNeedsAnUpdateStateForASnapshot() {
        val result = OTAReportingResult("u", "1.0", null, OTAUpdateState.DOWNLOADING, 40, null)
        assertEquals(OTAStatusSnapshot(OTAUpdateState.DOWNLOADING, 40, null), result.toOtaStatusSnapshot())
        // The empty result has no usable update state, so the conversion throws
        // NO_VALID_UPDATE_STATE_FOUND.
        val error = assertThrows(PelrotixException::class.java) { OTAReportingResult.getEmptyResult().toOtaStatusSnapshot() }
        assertSame(OTAError.NO_VALID_UPDATE_STATE_FOUND, error.error)
    }
}
