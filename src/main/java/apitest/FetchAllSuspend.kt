/*
 * Fetches the registration for key, limited to the request builder's fields, and posts the
 * remoteDataSource-wrapped result, request logged, to wifiStatus.
 */
package apitest

import com.pelrotix.halo.domain.designsystem.ApiTestViewModel
import device.FieldsBuilder

suspend fun ApiTestViewModel.FetchAllSuspend(key: String, request: FieldsBuilder.SubgroupC) {
    val result = wifiStatus
    val deviceRepository = this.apiRepository
    val call = deviceRepository.deviceService.getRegistration(key, request.builder.fields)
    result.postValue(deviceRepository.remoteDataSource.executeSafely(call, logRequest = true))
}
