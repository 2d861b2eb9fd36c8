/*
 * Fetches the single space for key and the request's name, runs it through the settings handler
 * with request logging, and posts it to pingStatus.
 */
package apitest

import com.pelrotix.halo.domain.designsystem.ApiTestViewModel
import app.space.api.DefaultSettings

suspend fun ApiTestViewModel.DeleteByKeySuspend(key: String, request: DefaultSettings) {
    val result = pingStatus
    val holder = spaceRepository
    val handler = holder.settings
    result.postValue(handler.executeSafely(holder.spaceService.getSpace(key, request.name), logRequest = true))
}
