/*
 * Fetches registrations with the request builder's fields and the flag, then posts the
 * remoteDataSource-wrapped result, request logged, to wifiResult.
 */
package apitest

import com.pelrotix.halo.domain.designsystem.ApiTestViewModel
import device.FieldsBuilder

suspend fun ApiTestViewModel.FetchWithFlagSuspend(request: FieldsBuilder.SubgroupC, flag: Boolean) {
    val result = wifiResult
    val deviceRepository = this.apiRepository
    val call = deviceRepository.deviceService.getRegistrations(request.builder.fields, flag)
    result.postValue(deviceRepository.remoteDataSource.executeSafely(call, logRequest = true))
}
