/*
 * Fetches one property type by itemId through the closure repository, runs the call via its
 * request executor, and posts the outcome to deviceInfoState; run returns nothing.
 */
package apitest

import com.pelrotix.halo.domain.designsystem.ApiTestViewModel

internal class FetchByIdCoroutine(
    private val viewModel: ApiTestViewModel,
    private val itemId: Int
) {
    suspend fun run() {
        val liveData = viewModel.deviceInfoState

        val repository = viewModel.closureRepository

        val call = repository.propertyService.getPropertyType(itemId)

        val safe = repository.requestExecutor.executeSafely(call, true)

        liveData.postValue(safe)
    }
}
