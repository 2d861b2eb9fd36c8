/*
 * Accepts a Boolean result and ignores it, with an empty body.
 */
package com.pelrotix.WDAL.devices.fensario

internal object SearchCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
