/*
 * Fetches one device type by pageId with the fields read from the SubgroupD's outer builder,
 * executes the call through the API repository's remote data source, and posts the wrapped outcome
 * to networkStatus.
 */
package apitest

import com.pelrotix.halo.domain.designsystem.ApiTestViewModel
import device.FieldsBuilder

internal class LoadPageCoroutine(
    private val viewModel: ApiTestViewModel,
    private val pageId: Int,
    private val source: FieldsBuilder.SubgroupD
) {
    suspend fun run() {
        val liveData = viewModel.networkStatus

        val repository = viewModel.apiRepository

        val fields = source.outer.fields

        val call = repository.deviceService.getDeviceType(pageId, fields)

        val safe = repository.remoteDataSource.executeSafely(call, true)

        liveData.postValue(safe)
    }
}
