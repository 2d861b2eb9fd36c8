/*
 * Fetches manufacturers using only the request builder's fields, with no key or index, and posts
 * the wrapped, request-logged result to versionResult.
 */
package apitest

import com.pelrotix.halo.domain.designsystem.ApiTestViewModel
import device.FieldsBuilder

suspend fun ApiTestViewModel.FetchByNameSuspend(request: FieldsBuilder.SubgroupB) {
    val result = versionResult
    val deviceRepository = this.apiRepository
    val call = deviceRepository.deviceService.getManufacturers(request.builder.fields)
    result.postValue(deviceRepository.remoteDataSource.executeSafely(call, logRequest = true))
}
