/*
 * Fetches the channel list through the settings repository, keyed by the parent of the given
 * headers, and stores the executeSafely result in ruleResult.
 */
package apitest

import app.util.api.UtilApiConfig.UtilApiHeaders
import com.pelrotix.halo.domain.designsystem.ApiTestViewModel

suspend fun fetchById(
    receiver: ApiTestViewModel,
    headers: UtilApiHeaders,
) {
    receiver.ruleResult.value = receiver.settingsRepository.dataSource.executeSafely(
        receiver.settingsRepository.utilService.getChannels(headers.getParent().getKey()),
        expectBody = true,
    )
}
