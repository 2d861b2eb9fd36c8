/*
 * Fetches one data dictionary subcategory by key within the request config's utilKey, runs it
 * through dataSource with expectBody, and posts it to logStatus.
 */
package apitest

import com.pelrotix.halo.domain.designsystem.ApiTestViewModel
import app.util.api.UtilApiConfig.UtilApiOptions

suspend fun ApiTestViewModel.RemoveSuspend(key: String, request: UtilApiOptions) {
    val result = logStatus
    val repository = settingsRepository
    val handler = repository.dataSource
    result.postValue(handler.executeSafely(repository.utilService.getDataDictionarySubcategory(key, request.config.utilKey), expectBody = true))
}
