/*
 * Returns the requested property as the text after the first '=' of a reply, e.g. "KEY=value"
 * gives "value", or null when there is no reply.
 */
package com.pelrotix.WDAL.devices.haloVoice

import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError

internal class GetDeviceInformationPropertyCallback(
    private val onCompletion: (string: String?, PelrotixError?) -> Unit
) : (String?, PelrotixError?) -> Unit {
    override fun invoke(string: String?, error: PelrotixError?) {
        onCompletion.invoke(string?.split("=")?.get(1), error)
    }
}
