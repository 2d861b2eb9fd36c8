/*
 * Checks how Halo Voice reply strings are classified and parsed. It covers command lookup by reply
 * text, the AVS credential result, OTA progress snapshots with their errors, and the paired
 * Bluetooth device list. Each test feeds literal replies straight into the parsing functions, so
 * no socket or device is involved. OTA cases go through the snapshot helper, and payload errors
 * are read from the PelrotixException that getOtaSnapshot throws.
 */
package com.pelrotix.WDAL.devices.haloVoice

import android.app.Application
import com.pelrotix.WDAL.devices.haloVoice.command.HaloVoiceAlexaCommand
import com.pelrotix.WDAL.devices.haloVoice.command.HaloVoiceBluetoothCommand
import com.pelrotix.WDAL.devices.haloVoice.command.HaloVoiceInformationCommand
import com.pelrotix.WDAL.devices.haloVoice.command.HaloVoiceOtaCommand
import com.pelrotix.WDAL.devices.haloVoice.command.HaloVoiceRebootCommand
import com.pelrotix.WDAL.devices.haloVoice.command.getHaloVoiceCommandType
import com.pelrotix.WDAL.devices.haloVoice.error.HaloVoiceOtaError
import com.pelrotix.WDAL.devices.haloVoice.ota.HaloVoiceOtaProcess
import com.pelrotix.WDAL.devices.haloVoice.response.AVSCredentialResult
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.ota.OTAStatusSnapshot
import com.pelrotix.WDAL.ota.OTAUpdateState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Robolectric because an unreadable progress is logged through android.util.Log. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HaloVoiceCommandsTest {

    @Test
    fun repliesResolveToTheirCommandInCheckOrder() {
        // Each line pins one command family. A reply that an earlier family in the lookup order
        // also matched would show up here as the wrong enum.
        assertEquals(HaloVoiceInformationCommand.ALEXA_REVISION, "FVER[alexa][rev]".getHaloVoiceCommandType())
        // A download progress line resolves to the update command itself.
        assertEquals(HaloVoiceOtaCommand.DO_OTA_UPDATE, "UPDATE_STATE=DOWNLOAD 10".getHaloVoiceCommandType())
        assertEquals(HaloVoiceOtaCommand.CHECK_UPDATE_AVAILABLE, "{\"cmd\":\"CHECK_UPDATE_AVAILABLE\"}".getHaloVoiceCommandType())
        assertEquals(HaloVoiceAlexaCommand.GET_AVS_CHALLENGE, "AVS_CODE_CHALLENGE".getHaloVoiceCommandType())
        assertEquals(HaloVoiceBluetoothCommand.BT_REMOVE_PAIRED, "BTREMOVE=PAIRED".getHaloVoiceCommandType())
        assertEquals(HaloVoiceRebootCommand.REBOOT, "LR_RESTART=app_initiated".getHaloVoiceCommandType())
        // The BTREMOVE prefix alone is not enough: only the PAIRED argument matches, so
        // "BTREMOVE=1" gives null.
        assertNull("BTREMOVE=1".getHaloVoiceCommandType())
    }

    @Test
    fun credentialResultIsTheTextAfterTheEqualSign() {
        assertEquals(AVSCredentialResult.SUCCESS, AVSCredentialResult.fromRaw("AVS_COMPLETE_AUTH=SUCCESS"))
        assertEquals(AVSCredentialResult.FAILURE, AVSCredentialResult.fromRaw("AVS_COMPLETE_AUTH=FAILURE"))
        // Without an '=' the text is not read as a result, so even "SUCCESS" maps to UNKNOWN. An
        // unrecognised word after '=' also maps to UNKNOWN.
        assertEquals(AVSCredentialResult.UNKNOWN, AVSCredentialResult.fromRaw("SUCCESS"))
        assertEquals(AVSCredentialResult.UNKNOWN, AVSCredentialResult.fromRaw("AVS_COMPLETE_AUTH=OK"))
    }

    private fun snapshot(payload: String) = HaloVoiceOtaProcess.getOtaSnapshot(payload)

    @Test
    fun otaProgressIsWeighedByStage() {
        // Progress is not the raw percentage: 42 percent of the download becomes 5. A completed
        // download (100) moves the state on to validating at 25.
        assertEquals(OTAStatusSnapshot(OTAUpdateState.DOWNLOADING, 5, null), snapshot("UPDATE_STATE=DOWNLOAD 42"))
        assertEquals(OTAStatusSnapshot(OTAUpdateState.DOWNLOAD_VALIDATING, 25, null), snapshot("UPDATE_STATE=DOWNLOAD 100"))
        // INSTALL_UPDATE with no number marks the download as validated at 37. The same key with
        // 50 is installing at 43, and plain INSTALL carries no progress at all.
        assertEquals(OTAStatusSnapshot(OTAUpdateState.DOWNLOAD_VALIDATED, 37, null), snapshot("UPDATE_STATUS=INSTALL_UPDATE"))
        assertEquals(OTAStatusSnapshot(OTAUpdateState.INSTALLING, 43, null), snapshot("UPDATE_STATUS=INSTALL_UPDATE 50"))
        assertEquals(OTAStatusSnapshot(OTAUpdateState.INSTALLING, null, null), snapshot("UPDATE_STATUS=INSTALL"))
        assertEquals(OTAStatusSnapshot(OTAUpdateState.INSTALL_VALIDATED, 75, null), snapshot("UPDATE_STATE=INSTALL_SUCCESS"))
    }

    @Test
    fun otaPayloadErrors() {
        // assertThrows fails the test if the snapshot parses, and .error exposes the typed error
        // carried by the exception.
        fun errorOf(payload: String) = assertThrows(PelrotixException::class.java) { snapshot(payload) }.error
        // Three different faults give three different errors, each checked by identity: an unknown
        // key, a known key without '=', and a known key with an unknown state.
        assertSame(HaloVoiceOtaError.INVALID_OTA_PAYLOAD, errorOf("HELLO=1"))
        assertSame(HaloVoiceOtaError.MISSING_EQUAL_SIGN, errorOf("UPDATE_STATE"))
        assertSame(HaloVoiceOtaError.INVALID_OTA_STATE, errorOf("UPDATE_STATE=FOO"))
        // A key that only begins with UPDATE_STATUS is not taken as an OTA result.
        assertFalse(HaloVoiceOtaProcess.isOtaResult("UPDATE_STATUS_X=1"))
    }

    @Test
    fun pairedDeviceListKeepsANameWithAnEqualSign() {
        var names: List<String>? = null
        // The callback is invoked directly with the raw BTDEVICES reply and no error. It captures
        // the names so the assertion can run after it returns.
        CollectBluetoothDevicesCallback { list, _ -> names = list?.map { it.Name } }(
            """BTDEVICES=[{"Address":"AA:BB","Name":"Fob=1","Connected":true},{"Address":"CC:DD","Name":"Speaker","Connected":false}]""",
            null,
        )
        // "Fob=1" comes through intact, so the reply is not split at every '='.
        assertEquals(listOf("Fob=1", "Speaker"), names)
    }
}
