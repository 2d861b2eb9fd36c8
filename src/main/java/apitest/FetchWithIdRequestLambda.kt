/*
 * Fetches one category by id, requesting the fields of the subgroup's parent, and stores the
 * executeSafely result in pairingStatus.
 */
package apitest

import com.pelrotix.halo.domain.designsystem.ApiTestViewModel
import device.FieldsBuilder

suspend fun fetchWithIdRequest(
    receiver: ApiTestViewModel,
    id: Int,
    group: FieldsBuilder.SubgroupA,
) {
    receiver.pairingStatus.value = receiver.apiRepository.remoteDataSource.executeSafely(
        receiver.apiRepository.deviceService.getCategory(id, group.getParent().getFields()),
        expectBody = true,
    )
}
