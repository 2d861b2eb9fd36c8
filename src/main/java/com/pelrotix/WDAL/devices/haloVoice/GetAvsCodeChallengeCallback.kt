/*
 * Extracts the challenge from the part of a KEY=VALUE reply after the first '=' and hands it, with
 * any error, to the caller.
 */
package com.pelrotix.WDAL.devices.haloVoice

import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError

internal class GetAvsCodeChallengeCallback(
    private val onCompletion: (challenge: String?, PelrotixError?) -> Unit
) : (String?, PelrotixError?) -> Unit {
    override fun invoke(string: String?, error: PelrotixError?) {
        val challenge: String? = string?.split("=")?.get(1)
        onCompletion.invoke(challenge, error)
    }
}
