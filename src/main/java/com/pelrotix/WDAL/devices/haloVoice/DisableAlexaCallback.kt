/*
 * Discards the reply text and tells the caller only whether the command failed, by passing the
 * error or null.
 */
package com.pelrotix.WDAL.devices.haloVoice

import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError

internal class DisableAlexaCallback(
    private val onCompletion: (error: PelrotixError?) -> Unit
) : (String?, PelrotixError?) -> Unit {
    override fun invoke(string: String?, error: PelrotixError?) {
        onCompletion.invoke(error)
    }
}
