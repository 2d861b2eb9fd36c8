/*
 * Looks up device variants by name through the API repository's device service and stores the
 * executeSafely result in meshResult.
 */
package apitest

import com.pelrotix.halo.domain.designsystem.ApiTestViewModel

suspend fun fetchByName(
    viewModel: ApiTestViewModel,
    name: String,
) {
    viewModel.meshResult.value = viewModel.apiRepository.remoteDataSource.executeSafely(
        viewModel.apiRepository.deviceService.getVariants(name),
        expectBody = true,
    )
}
