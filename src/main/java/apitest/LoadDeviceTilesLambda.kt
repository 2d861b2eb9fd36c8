/*
 * Builds a field selection, fetches devices through the device repository with both flags false,
 * maps each returned model to a DeviceComplete and posts the list to tiles.
 */
package apitest

import androidx.lifecycle.MutableLiveData
import app.device3.DeviceModelMapper
import com.pelrotix.halo.domain.designsystem.DeviceTilesViewModel
import device.FieldsBuilder
import app.device.DeviceComplete

suspend fun loadDeviceTiles(viewModel: DeviceTilesViewModel) {
    val builder = FieldsBuilder()
    builder.addType()
    // Family is appended by hand with a trailing comma, between the type and variants additions.
    builder.setFields(builder.getFields() + "family,")
    builder.addVariants()
    builder.setFields(builder.getFields() + "connectivityModes,")
    val response = viewModel.deviceRepository.fetchDevices(
        builder,
        false,
        false,
    )
    val dto = response.data?.data
    
    // A missing response payload at either level gives an empty list, so observers still get an
    // update.
    val tiles = if (dto != null) {
        val domains = mutableListOf<DeviceComplete>()
        for (model in dto) {
            domains.add(DeviceModelMapper.toDomainDevice(model))
        }
        domains
    } else {
        emptyList()
    }
    
    (viewModel.tiles as MutableLiveData<List<DeviceComplete>>).postValue(tiles)
}
