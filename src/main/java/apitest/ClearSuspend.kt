/*
 * Fetches data dictionary subcategories for the request config's utilKey and posts the wrapped
 * result to logResult.
 */
package apitest

import com.pelrotix.halo.domain.designsystem.ApiTestViewModel
import app.util.api.UtilApiConfig.UtilApiOptions

suspend fun ApiTestViewModel.ClearSuspend(request: UtilApiOptions) {
    val result = logResult
    val repository = settingsRepository
    val handler = repository.dataSource
    // The service call is built first and handed to executeSafely with expectBody = true, and
    // logResult receives whatever that returns.
    result.postValue(handler.executeSafely(repository.utilService.getDataDictionarySubcategories(request.config.utilKey), expectBody = true))
}
