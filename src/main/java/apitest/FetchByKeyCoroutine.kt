/*
 * Looks up a device variant by key, using the fields read from the SubgroupE's outer builder when
 * run executes, runs the call through the API repository's remote data source, and posts the
 * result to meshStatus.
 */
package apitest

import com.pelrotix.halo.domain.designsystem.ApiTestViewModel
import device.FieldsBuilder

internal class FetchByKeyCoroutine(
    private val viewModel: ApiTestViewModel,
    private val key: String,
    private val source: FieldsBuilder.SubgroupE
) {
    suspend fun run() {
        val liveData = viewModel.meshStatus

        val repository = viewModel.apiRepository

        val fields = source.outer.fields

        val call = repository.deviceService.getVariant(key, fields)

        val safe = repository.remoteDataSource.executeSafely(call, true)

        liveData.postValue(safe)
    }
}
