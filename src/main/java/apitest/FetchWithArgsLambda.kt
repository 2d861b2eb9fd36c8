/*
 * Searches devices by a name and value pair, requesting the builder's current fields, and stores
 * the executeSafely result in statusSnapshot.
 */
package apitest

import com.pelrotix.halo.domain.designsystem.ApiTestViewModel
import device.FieldsBuilder

suspend fun fetchWithArgs(
    receiver: ApiTestViewModel,
    name: String,
    value: String,
    builder: FieldsBuilder,
) {
    // The fields are read when this line runs, so the builder must be set up before the call.
    receiver.statusSnapshot.value = receiver.apiRepository.remoteDataSource.executeSafely(
        receiver.apiRepository.deviceService.searchDevices(name, value, builder.getFields()),
        expectBody = true,
    )
}
