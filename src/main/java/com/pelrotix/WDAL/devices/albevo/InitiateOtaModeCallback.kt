/*
 * Ignores the Boolean it receives and fits any (Boolean) -> Unit parameter.
 */
package com.pelrotix.WDAL.devices.albevo

internal object InitiateOtaModeCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}
