/*
 * Searches the selected property's devices with the query and posts the matching registrations. A
 * blank query posts an empty list without any request.
 */
package app.devices.tasks

import app.alerts.RegistrationDomain
import app.remote.PathQuery
import app.util2.map
import com.pelrotix.halo.domain.device.HubConnectedDevicesViewModel
import mapper.toRecord

class DeviceSearchTask constructor(private val query: String, private val viewModel: HubConnectedDevicesViewModel) {
    suspend fun run () {
        if (query.isBlank()) {
            viewModel.connectedDevices.postValue(emptyList())
        } else {
            val mapper = { input: RegistrationDomain? -> input?.toRecord() }

            // The !! throws if no property is selected.
            val response =  viewModel.devicesRepository.fetchCommentList(
                viewModel.preferencesStorage.getSelectedPropertyId()!!,
                query,
                PathQuery().PathSegments().apply {
                    appendChildrenVariantDeviceType()
                })
            
            val output = response.map(mapper)

            // If the mapped data or its children are missing, the result falls back to an empty
            // list, so this path never posts null.
            val registrations =
                output.data?.children?.data ?: emptyList()

            viewModel.connectedDevices.postValue(registrations)
        }
    }
}
