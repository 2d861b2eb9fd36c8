package app.mqtt

import com.amazonaws.auth.CognitoCredentialsProvider
import com.amazonaws.services.iotdata.model.GetThingShadowRequest
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShadowRepository(
    credentials: CognitoCredentialsProvider,
    private val gson: Gson,
) {

    /**
     * Created on first use, so constructing the repository makes no client.
     */
    private val iotDataClient =
        lazy(IotDataClientFactory(credentials))

    /**
     * Retrieve the named shadow of [thingName] and parse its payload.
     *
     * @param thingName The unique IoT Thing identifier.
     * @param shadowName The named shadow belonging to the IoT Thing.
     * @param type The class the shadow payload is parsed into.
     * @return [Result] instance containing the resulting shadow.
     */
    suspend fun <T : Any> getShadow(
        thingName: String,
        shadowName: String?,
        type: Class<T>,
    ): Result<T> = withContext(Dispatchers.IO) {

        val getThingShadowRequest = GetThingShadowRequest()
            .apply {
                // The served IoT data SDK (2.15.2) has no named shadows, so shadowName is not sent
                // and the thing's classic shadow is read.
                this.thingName = thingName
            }

        // Any exception from the request or from parsing becomes a failed Result and is not
        // thrown.
        runCatching {
            val shadow = iotDataClient.value.getThingShadow(getThingShadowRequest)

            val shadowPayload = shadow.payload
            // Reads every remaining byte. get advances the buffer position, so a second read would
            // find nothing.
            val payload = ByteArray(shadowPayload.remaining())
            shadowPayload.get(payload)
            val json = String(payload)

            gson.fromJson(json, type)
        }
    }
}
