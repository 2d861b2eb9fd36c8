/*
 * Fetches a single data dictionary category by key, also passing the utilKey from the endpoints
 * object's outer config, runs it via the settings repository's data source, and posts the result
 * to scheduleStatus.
 */
package apitest

import com.pelrotix.halo.domain.designsystem.ApiTestViewModel
import app.util.api.UtilApiConfig

internal class FetchPairCoroutine(
    private val viewModel: ApiTestViewModel,
    private val key: String,
    private val source: UtilApiConfig.UtilApiEndpoints
) {
    suspend fun run() {
        val liveData = viewModel.scheduleStatus

        val repository = viewModel.settingsRepository

        val utilKey = source.outer.utilKey

        val call = repository.utilService.getDataDictionaryCategory(key, utilKey)

        val safe = repository.dataSource.executeSafely(call, true)

        liveData.postValue(safe)
    }
}
