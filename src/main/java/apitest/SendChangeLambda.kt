/*
 * Fetches the data dictionary items for the parent key of the given params, passing the flag
 * through, and stores the executeSafely result in alertResult.
 */
package apitest

import app.util.api.UtilApiConfig.UtilApiParams
import com.pelrotix.halo.domain.designsystem.ApiTestViewModel

suspend fun sendChange(
    viewModel: ApiTestViewModel,
    utilApiParams: UtilApiParams,
    bool: Boolean,
) {
    viewModel.alertResult.value = viewModel.settingsRepository.dataSource.executeSafely(
        viewModel.settingsRepository.utilService.getDataDictionaryItems(utilApiParams.getParent().getKey(), bool),
        expectBody = true,
    )
}
