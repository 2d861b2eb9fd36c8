package app.auth3

import com.google.gson.Gson
import logging.Logger2
import app.util2.LoadState
import app.util2.Resource
import retrofit2.Call
import retrofit2.Response
import retrofit2.awaitResponse
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * ApiResponseHandler
 *
 * Turns the outcome of a Retrofit [Call] into a [Resource].
 */
class ApiResponseHandler {

    /**
     * Awaits [call] and converts its response with [parseResponse].
     *
     * Any exception is logged and returned as an error [Resource] carrying its message.
     *
     * @param call The request to execute.
     * @param expectBody When `true`, a null body on a 2xx response is treated as an
     *   error. When `false` a null body is accepted and the result is successful.
     */
    suspend fun <T> executeSafely(
        call: Call<T>,
        expectBody: Boolean
    ): Resource<T> {
        return try {
            // awaitResponse returns for any HTTP status. Network and conversion failures are
            // thrown, and so is any failure in parseResponse; all of these become error Resources.
            val response = call.awaitResponse()
            parseResponse(response, expectBody)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.error(e)
            return Resource(LoadState.ERROR, null, e.message, null)
        }
    }

    /** The same as [executeSafely], under the names its callers use (the loaders name expectBody forceRequest). */
    suspend fun <T> fetch(call: Call<T>, forceRequest: Boolean): Resource<T> = executeSafely(call, forceRequest)
    suspend fun <T> execute(call: Call<T>, expectBody: Boolean): Resource<T> = executeSafely(call, expectBody)

    companion object {
        /**
         * Converts a Retrofit [Response] into a [Resource].
         *
         * @param expectBody When `true`, a null body on a 2xx response is treated as an
         *   error. When `false`, a null body is accepted and the result is successful.
         */
        @Throws(IOException::class)
        fun <T> parseResponse(
            response: Response<T>,
            expectBody: Boolean
        ): Resource<T> {
            val raw = response.raw()
            // A code in 200..299 counts as success. Anything else is read as an error body.
            return if (raw.isSuccessful) {
                val body = response.body()
                when {
                    body != null -> {
                        Resource(
                            LoadState.SUCCESS,
                            body as T,
                            null,
                            raw.code
                            )
                    }
                    // DELETE endpoints return no body on success — don't treat this as an error
                    raw.request.method == "DELETE" -> {
                        // This is checked before expectBody, so a bodiless DELETE succeeds even
                        // when a body is expected.
                        Resource(
                            LoadState.SUCCESS,
                            null,
                            null,
                            raw.code
                            )
                    }
                    // A missing body is an error when one is expected
                    expectBody -> {
                        Resource<T>(
                            LoadState.ERROR,
                            null,
                            "Data is null",
                            raw.code
                            )
                    }
                    else -> {
                        // With expectBody false, an empty 2xx response, such as a 204, is still a
                        // success.
                        Resource<T>(
                            LoadState.SUCCESS,
                            null,
                            null,
                            raw.code
                        )
                    }
                }
            } else {
                // bytes() consumes the error body, so the text is kept for both logging and
                // parsing.
                val rawErrorText = response.errorBody()!!.bytes().toString(Charsets.UTF_8)
                Logger2.debug("trying to parse error body: $rawErrorText")
                // The error body is expected to be SpringSpec JSON. Malformed JSON throws here,
                // and executeSafely turns that into an error Resource.
                val spr = Gson().fromJson(rawErrorText, SpringSpec::class.java)
                Logger2.debug(spr.msg)

                // The HTTP code is kept so callers can tell error statuses apart.
                Resource<T>(
                    LoadState.ERROR,
                    null,
                    spr.msg,
                    raw.code
                )
            }
        }
    }
}
