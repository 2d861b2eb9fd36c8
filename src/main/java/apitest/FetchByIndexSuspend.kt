package apitest

import com.pelrotix.halo.domain.designsystem.ApiTestViewModel
import device.FieldsBuilder

/**
 * Runs fetchByIndex through remoteDataSource.executeSafely with request logging and passes the
 * outcome to versionStatus.
 */
suspend fun ApiTestViewModel.FetchByIndexSuspend(index: Int, request: FieldsBuilder.SubgroupB) {
    val result = versionStatus
    val deviceRepository = this.deviceRepository
    val call = deviceRepository.deviceService.fetchByIndex(index, request.builder.fields)
    result.l(deviceRepository.remoteDataSource.executeSafely(call, logRequest = true))
}
