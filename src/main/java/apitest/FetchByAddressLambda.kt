/*
 * Requests one data dictionary item by id, keyed by the parent of the given params.
 */
package apitest

import app.util.api.UtilApiConfig.UtilApiParams
import com.pelrotix.halo.domain.designsystem.ApiTestViewModel

suspend fun fetchByAddress(
    receiver: ApiTestViewModel,
    id: Int,
    params: UtilApiParams,
) {
    // The service call's result goes to executeSafely, and its return value replaces the alert
    // status.
    receiver.alertStatus.value = receiver.settingsRepository.dataSource.executeSafely(
        receiver.settingsRepository.utilService.getDataDictionaryItem(id, params.getParent().getKey()),
        expectBody = true,
    )
}
