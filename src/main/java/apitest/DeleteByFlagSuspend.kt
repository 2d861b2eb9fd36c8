/*
 * Fetches spaces filtered by the request's name and the flag, runs the call through the
 * repository's settings handler with request logging, and posts it to pingResult.
 */
package apitest

import com.pelrotix.halo.domain.designsystem.ApiTestViewModel
import app.space.api.DefaultSettings

suspend fun ApiTestViewModel.DeleteByFlagSuspend(request: DefaultSettings, flag: Boolean) {
    val result = pingResult
    val holder = spaceRepository
    val handler = holder.settings
    result.postValue(handler.executeSafely(holder.spaceService.getSpaces(request.name, flag), logRequest = true))
}
