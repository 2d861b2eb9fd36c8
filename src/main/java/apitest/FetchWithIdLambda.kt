/*
 * Fetches one channel by id, keyed by the parent of the given headers, and stores the
 * executeSafely result in ruleStatus.
 */
package apitest

import app.util.api.UtilApiConfig.UtilApiHeaders
import com.pelrotix.halo.domain.designsystem.ApiTestViewModel

suspend fun fetchWithId(
    receiver: ApiTestViewModel,
    id: Int,
    headers: UtilApiHeaders,
) {
    receiver.ruleStatus.value = receiver.settingsRepository.dataSource.executeSafely(
        receiver.settingsRepository.utilService.getChannel(id, headers.getParent().getKey()),
        expectBody = true,
    )
}
