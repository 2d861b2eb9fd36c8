/*
 * Fetches one device by the given string with the builder's fields and stores the result in
 * statusResult.
 */
package apitest

import com.pelrotix.halo.domain.designsystem.ApiTestViewModel
import device.FieldsBuilder

suspend fun postRequest(
    viewModel: ApiTestViewModel,
    str: String,
    fieldsBuilder: FieldsBuilder,
) {
    viewModel.statusResult.value = viewModel.apiRepository.fetchDevice(str, fieldsBuilder)
}
