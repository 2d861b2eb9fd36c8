/*
 * Decodes camera JSON with Gson into either a subscribe acknowledgement or a timeout notice, each
 * paired with the CameraCommand it answers. getPayloadFromJson tries the subscribe shape first and
 * falls back to the timeout shape. Each subtype's companion supplies both its decoder and its
 * command type through ICameraPayloadDecoder.
 */
package com.pelrotix.WDAL.devices.haloVoice.response

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.pelrotix.WDAL.devices.haloVoice.command.CameraCommand
import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

sealed class CameraPayload: Payload {
    companion object {
        /**
         * Pairs the decoded payload with the command it answers. The result is null when the text
         * fails to decode as either a subscribe or a timeout response.
         */
        fun getPayloadFromJson(json: String): Pair<CameraPayload, CameraCommand>? = run {
            // Gson can leave a non-null Kotlin field null when its key is absent, so the nullable
            // cast checks that "subscribe_ack" was really present before the timeout shape is
            // tried.
            CameraSubscribeResponse.decode(json)?.takeIf { (it.subscribe_ack as CameraDetailResponse?) != null }?.let {
                Pair(it, CameraSubscribeResponse.type)
            } ?: CameraTimeoutResponse.decode(json)?.takeIf { (it.timeout as CameraTimeoutDetailResponse?) != null }?.let {
                Pair(it, CameraTimeoutResponse.type)
            }
        }
    }
    data class CameraSubscribeResponse(
        val subscribe_ack: CameraDetailResponse
    ): CameraPayload() {
        companion object: ICameraPayloadDecoder {
            private val TAG = CameraSubscribeResponse::class.simpleName
            /**
             * Only malformed JSON is caught and logged as null; valid JSON of another shape
             * decodes with its field left null.
             */
            override fun decode(raw: String): CameraSubscribeResponse?  = try {
                Gson().fromJson(raw, CameraSubscribeResponse::class.java)
            } catch (ex: JsonSyntaxException) {
                Log.e(TAG, "Error decoding -> $ex")
                null
            }

            /**
             * Becomes the second half of the pair returned by getPayloadFromJson.
             */
            override val type = CameraCommand.SUBSCRIBE
        }
    }
    data class CameraTimeoutResponse(
        val timeout: CameraTimeoutDetailResponse
    ): CameraPayload() {
        companion object: ICameraPayloadDecoder {
            private val TAG = CameraTimeoutResponse::class.simpleName
            override fun decode(raw: String): CameraTimeoutResponse?  = try {
                Gson().fromJson(raw, CameraTimeoutResponse::class.java)
            } catch (ex: JsonSyntaxException) {
                Log.e(TAG, "Error decoding -> $ex")
                null
            }
            override val type = CameraCommand.TIMEOUT
        }
    }
}
