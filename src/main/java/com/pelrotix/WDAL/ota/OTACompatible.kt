/*
 * Declares the over-the-air update contract for a device. A caller checks for and fetches an
 * available update, then starts it with a callback that receives OTAStatusSnapshot values, and may
 * cancel, suspend or resume it from a coroutine. The three onReboot hooks take nothing and return
 * nothing, so reboot progress reaches them only through which hook is called.
 */
package com.pelrotix.WDAL.ota

import com.pelrotix.WDAL.devices.haloHub.models.OTAReportingResult
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException

/**
 * Over-the-air firmware update operations for a device. Methods marked with PelrotixException may
 * throw it instead of returning a result.
 */
interface OTACompatible {
    fun isOtaInProgress(): Boolean
    @Throws(PelrotixException::class)
    fun startOtaUpdate(onStatusChanged: (OTAStatusSnapshot) -> Unit)
    fun isAutoConnectAfterUpdateEnabled(): Boolean
    @Throws(PelrotixException::class)
    fun isAttemptingRebootAfterUpdate(): Boolean
    fun onRebootStart()
    fun onRebootFailure()
    fun onRebootSuccessful()

    @Throws(PelrotixException::class)
    suspend fun cancelOtaUpdate(): Boolean
    @Throws(PelrotixException::class)
    suspend fun resumeOtaUpdate(): Boolean
    @Throws(PelrotixException::class)
    suspend fun suspendOtaUpdate(): Boolean

    @Throws(PelrotixException::class)
    suspend fun isOtaUpdateAvailable(): Boolean
    @Throws(PelrotixException::class)
    suspend fun getAvailableOtaUpdate(): OTAReportingResult

    @Throws(PelrotixException::class)
    suspend fun getCurrentFirmware(): String
}
