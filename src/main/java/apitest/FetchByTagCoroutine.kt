/*
 * Requests data dictionary categories for the utilKey read from the endpoints object's outer
 * config, executes the call via the settings repository's data source, and posts the outcome to
 * scheduleResult for observers.
 */
package apitest

import com.pelrotix.halo.domain.designsystem.ApiTestViewModel
import app.util.api.UtilApiConfig

internal class FetchByTagCoroutine(
    private val viewModel: ApiTestViewModel,
    private val source: UtilApiConfig.UtilApiEndpoints
) {
    suspend fun run() {
        val liveData = viewModel.scheduleResult

        val repository = viewModel.settingsRepository

        val utilKey = source.outer.utilKey

        val call = repository.utilService.getDataDictionaryCategories(utilKey)

        val safe = repository.dataSource.executeSafely(call, true)

        liveData.postValue(safe)
    }
}
