/*
 * Requests every property type through the closure repository's property service, executes the
 * call with its request executor, and posts the wrapped outcome to deviceInfoResult.
 */
package apitest

import com.pelrotix.halo.domain.designsystem.ApiTestViewModel

internal class FetchAllCoroutine(
    private val viewModel: ApiTestViewModel
) {
    suspend fun run() {
        val liveData = viewModel.deviceInfoResult

        val repository = viewModel.closureRepository

        val call = repository.propertyService.getPropertyTypes()

        val safe = repository.requestExecutor.executeSafely(call, true)

        liveData.postValue(safe)
    }
}
