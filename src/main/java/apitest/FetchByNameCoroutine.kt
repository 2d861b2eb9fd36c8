/*
 * Fetches device types with the fields read from the SubgroupD's outer builder at run time,
 * executes the call through the API repository's remote data source, and posts the wrapped result
 * to networkResult.
 */
package apitest

import com.pelrotix.halo.domain.designsystem.ApiTestViewModel
import device.FieldsBuilder

internal class FetchByNameCoroutine(
    private val viewModel: ApiTestViewModel,
    private val source: FieldsBuilder.SubgroupD
) {
    suspend fun run() {
        val liveData = viewModel.networkResult

        val repository = viewModel.apiRepository

        val fields = source.outer.fields

        val call = repository.deviceService.getDeviceTypes(fields)

        val safe = repository.remoteDataSource.executeSafely(call, true)

        liveData.postValue(safe)
    }
}
