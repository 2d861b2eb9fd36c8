/*
 * Accepts a Boolean result and ignores it, returning Unit.
 */
package com.pelrotix.WDAL.devices.fensario

internal object IduPowerModeCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}
