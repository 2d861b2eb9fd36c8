/*
 * Resumes a suspended Boolean check from an OTA type: IDU or ODU gives true, null gives false, and
 * any other type leaves it suspended. Resume can happen only once.
 */
package com.pelrotix.WDAL.devices.fensario

import kotlinx.coroutines.CancellableContinuation

import kotlin.coroutines.resume

class FensarioOtaUpdateAvailableCheck(
    private val cont: CancellableContinuation<Boolean>
) : (Fensario.FensarioOTAType?) -> Unit {
    override fun invoke(otaType: Fensario.FensarioOTAType?) {
        when (otaType) {
            Fensario.FensarioOTAType.IDU -> cont.resume(true)
            Fensario.FensarioOTAType.ODU -> cont.resume(true)
            null -> cont.resume(false)
            else -> {}
        }
    }
}
