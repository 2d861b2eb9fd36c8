/*
 * Maps the value part of a reply through AlexaState.fromRaw to a Boolean. A null reply or any
 * unmatched value therefore reaches the caller as false, never null.
 */
package com.pelrotix.WDAL.devices.haloVoice

import com.pelrotix.WDAL.devices.haloVoice.enums.AlexaState
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError

internal class GetAlexaStateCallback(
    private val onCompletion: (state: Boolean?, PelrotixError?) -> Unit
) : (String?, PelrotixError?) -> Unit {
    override fun invoke(string: String?, error: PelrotixError?) {
        val state = AlexaState.fromRaw(string?.split("=")?.get(1))
        // An unknown state is reported as disabled
        onCompletion.invoke(state?.value ?: false, error)
    }
}
