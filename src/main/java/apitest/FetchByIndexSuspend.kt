/*
 * Fetches the manufacturer at index with the request builder's fields and posts the executeSafely
 * result, request logged, to versionStatus.
 */
package apitest

import com.pelrotix.halo.domain.designsystem.ApiTestViewModel
import device.FieldsBuilder

suspend fun ApiTestViewModel.FetchByIndexSuspend(index: Int, request: FieldsBuilder.SubgroupB) {
    val result = versionStatus
    val deviceRepository = this.apiRepository
    val call = deviceRepository.deviceService.getManufacturer(index, request.builder.fields)
    result.postValue(deviceRepository.remoteDataSource.executeSafely(call, logRequest = true))
}
