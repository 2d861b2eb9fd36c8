/*
 * Turns a raw credential-setting reply into one error-or-null result for the caller, and passes
 * transport errors straight through.
 */
package com.pelrotix.WDAL.devices.haloVoice

import com.pelrotix.WDAL.devices.haloVoice.response.AVSCredentialResult
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError

internal class HaloVoiceSetAvsCredentialsCallback(private val onCompletion: (PelrotixError?) -> Unit) : (String?, PelrotixError?) -> Unit {
    override fun invoke(response: String?, error: PelrotixError?) {
        if (error != null) {
            onCompletion.invoke(error)
            return
        }

        // A null response with no error gives the caller no callback at all.
        if (response != null) {
            val result = AVSCredentialResult.fromRaw(response)
            onCompletion.invoke(result.error)
        }
    }

}
