/*
 * Fetches devices with the given field set and flag, always passing false as the third argument,
 * and stores the result in profileResult.
 */
package apitest

import com.pelrotix.halo.domain.designsystem.ApiTestViewModel
import device.FieldsBuilder

suspend fun fetchFlag(
    viewModel: ApiTestViewModel,
    fieldsBuilder: FieldsBuilder,
    bool: Boolean,
) {
    viewModel.profileResult.value = viewModel.apiRepository.fetchDevices(fieldsBuilder, bool, false)
}
