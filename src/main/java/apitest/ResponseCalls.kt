package apitest

import app.auth3.ApiResponseHandler
import app.util2.Resource
import retrofit2.Call

/** executeSafely, with its expectBody flag under the name the API-test calls give it. */
internal suspend fun <T> ApiResponseHandler.executeSafely(call: Call<T>, logRequest: Boolean): Resource<T> =
    executeSafely(call, expectBody = logRequest)
