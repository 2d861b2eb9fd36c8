/*
 * Fetches categories for a field subgroup through the API repository and posts the result to
 * pairingResult.
 */
package apitest

import com.pelrotix.halo.domain.designsystem.ApiTestViewModel
import device.FieldsBuilder

suspend fun fetchByRequest(
    viewModel: ApiTestViewModel,
    request: FieldsBuilder.SubgroupA,
) {
    viewModel.pairingResult.postValue(viewModel.apiRepository.fetchCategories(request))
}
